package dorratia.hymnapp;

/**
 * One devotee experience as the web service lists it. PostExpAdapter reads the fields directly;
 * every field is "" rather than null.
 */
public class ExpCardItems {
    String id = "", name = "", email = "", comments = "", title = "", quali = "", lang = "";
    String ename = "", hname = "", gname = "", etitle = "", gtitle = "", htitle = "";
    String subdate = "", status = "";
}
