package dorratia.hymnapp;

/**
 * A book of Publications_New and of the cart: a Book with the quantity chosen or stored.
 */
public class Book_new extends Book {
    private int quantity;

    public Book_new(int id, String title, String filename, int quantity) {
        super(id, title, filename);
        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
