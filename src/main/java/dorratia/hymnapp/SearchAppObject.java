package dorratia.hymnapp;

/**
 * One entry of the search index (hymn, quote or content), kept as Gson JSON in the default
 * preferences under "search_array".
 */
public class SearchAppObject {
    private String srchType, title, srchID, engTitle, secType;

    public SearchAppObject(String srchType, String title, String srchID, String engTitle, String secType) {
        this.srchType = srchType;
        this.title = title;
        this.srchID = srchID;
        this.engTitle = engTitle;
        this.secType = secType;
    }

    public String getSrchType() {
        return srchType;
    }

    public String getTitle() {
        return title;
    }

    public String getSrchID() {
        return srchID;
    }

    public String getEngTitle() {
        return engTitle;
    }

    public String getSecType() {
        return secType;
    }

    public int compare(SearchAppObject other) {
        return title.compareToIgnoreCase(other.getTitle());
    }
}
