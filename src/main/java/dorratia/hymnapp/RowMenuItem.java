package dorratia.hymnapp;

/**
 * One row of a menu screen: an icon and a title. toString is the title, which the menu screens
 * use to tell the rows apart.
 */
public class RowMenuItem {

    private int imageId;
    private String title;

    public RowMenuItem(int imageId, String title) {
        this.imageId = imageId;
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
