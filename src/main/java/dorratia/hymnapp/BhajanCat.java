/*
 * Holds one row of the bhajan_cat table, which DorratiaBhajDBAdapter.getCats fills column by
 * column. The three language names let a list show a category in the reader's language.
 */
package dorratia.hymnapp;

/**
 * One hymn category: a default name plus its English, Gujarati and Hindi names.
 */
public class BhajanCat {
    private int id, cat_id, priority;
    private String cat_name, ename, gname, hname, cat_image;

    /**
     * Parameter order follows the column positions 0 to 7 that getCats reads, so a change here
     * needs the same change there.
     */
    public BhajanCat(int id, int cat_id, String cat_name, int priority, String ename, String gname, String hname, String cat_image) {
        this.id = id;
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.priority = priority;
        this.ename = ename;
        this.gname = gname;
        this.hname = hname;
        this.cat_image = cat_image;
    }

    public int getId() {
        return id;
    }

    public int getcatid() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    /**
     * The sort key of every category list that getCats returns.
     */
    public int getPriority() {
        return priority;
    }

    public String getEname() {
        return ename;
    }

    public String getGname() {
        return gname;
    }

    public String getHname() {
        return hname;
    }

    public String getCatimage() {
        return cat_image;
    }
}
