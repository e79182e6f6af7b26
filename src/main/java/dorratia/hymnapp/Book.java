package dorratia.hymnapp;

/**
 * A book of the Publications list: its id, title and the drawable name of its cover.
 */
public class Book {
    private int id;
    private String title;
    private String filename;

    public Book(int id, String title, String filename) {
        this.id = id;
        this.title = title;
        this.filename = filename;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFilename() {
        return filename;
    }
}
