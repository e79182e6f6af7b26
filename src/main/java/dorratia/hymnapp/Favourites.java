package dorratia.hymnapp;

/**
 * One favourite in FavHymns' combined list. type is "B" (hymn, id = bhaj_no), "Q" (quote,
 * id = dbid) or "C" (content, id = con_id).
 */
public class Favourites {

    private int id;
    private int langId;
    private String type;
    private String title;
    private String catName;

    public Favourites(int id, int langId, String type, String title, String catName) {
        this.id = id;
        this.langId = langId;
        this.type = type;
        this.title = title;
        this.catName = catName;
    }

    public int getId() {
        return id;
    }

    public int getLangId() {
        return langId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCatName() {
        return catName;
    }
}
