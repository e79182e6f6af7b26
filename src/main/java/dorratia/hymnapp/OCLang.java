package dorratia.hymnapp;

/**
 * The English, Gujarati and Hindi names of a content section or of a category within one.
 */
public class OCLang {
    private String ename, gname, hname;

    public OCLang(String ename, String gname, String hname) {
        this.ename = ename;
        this.gname = gname;
        this.hname = hname;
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
}
