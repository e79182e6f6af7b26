package dorratia.hymnapp;

/**
 * One photo of the gallery: its title and its drawable id.
 */
public class Images {
    private String title;
    private int url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUrl() {
        return url;
    }

    public void setUrl(int url) {
        this.url = url;
    }
}
