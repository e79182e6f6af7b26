package dorratia.hymnapp;

/**
 * A row of the older karma_articles store: an article of section 2 in the contents' form.
 */
public class KarmaArticles extends DorraTiaContents {

    public KarmaArticles(int a_id, int art_id, int c_id, int art_lan, int article_count, int position, String status, String art_txt,
                         String art_by, String art_img, String art_aud, String art_date, String article_name) {
        super(a_id, art_id, 2, c_id, article_name, "", "", art_txt, art_by, art_img, art_aud, art_lan, art_date, status, "", "", position);
    }
}
