/* Part of the stand-in for the app's web service (see HymnServer): the book cart. */
package hymnserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Book-cart endpoints (GlobalData.URLDomain1): each email's cart of book ids (1 and 2, the books
 * of Publications_New) with their quantities.
 */
final class BookRoutes {

    private static final Map<String, Map<Integer, Integer>> carts = new ConcurrentHashMap<>();

    static void register(HymnServer s) {
        s.route("/app-services/book_cart_transactions.aspx", (p, body) -> {
            Map<Integer, Integer> cart = cart(p.get("email"));
            int book = Integer.parseInt(p.get("book_id"));
            int qty = Integer.parseInt(p.get("quantity"));
            String transaction;
            synchronized (cart) {
                if (qty == 0) {
                    transaction = cart.remove(book) != null ? "Delete Success" : "Select Quantity First!";
                } else {
                    transaction = cart.put(book, qty) != null ? "Update Success" : "Insert Success";
                }
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?><BookMark>" + HymnServer.el("Transaction", transaction)
                        + HymnServer.el("Count", cart.size()) + "</BookMark>";
            }
        });
        s.route("/app-services/get_cart_books.aspx", (p, body) ->
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><BookList><Sucess>True</Sucess><FailCode>0</FailCode>"
                        + HymnServer.el("bookid_quantity", pairs(cart(p.get("email")))) + "</BookList>");
        s.route("/app-services/get_cart_count.aspx", (p, body) -> {
            Map<Integer, Integer> cart = cart(p.get("email"));
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><CartCount><Sucess>True</Sucess><FailCode>0</FailCode>"
                    + HymnServer.el("bookid_quantity", pairs(cart)) + HymnServer.el("count", cart.size()) + "</CartCount>";
        });
    }

    private static Map<Integer, Integer> cart(String email) {
        return carts.computeIfAbsent(String.valueOf(email).toLowerCase(), k -> new LinkedHashMap<>());
    }

    /** "id_qty,id_qty" as the app splits it; "" for an empty cart. */
    private static String pairs(Map<Integer, Integer> cart) {
        StringBuilder sb = new StringBuilder();
        synchronized (cart) {
            for (Map.Entry<Integer, Integer> e : cart.entrySet()) {
                if (sb.length() > 0) sb.append(',');
                sb.append(e.getKey()).append('_').append(e.getValue());
            }
        }
        return sb.toString();
    }
}
