/*
 * Holds one row of the contents table, which DorraTiaContentDBAdapter.getContents builds by column
 * position. Items are grouped by section (sec_id) and category (cat_id), ordered within a section
 * by srno, and tagged with a language id. Titles come in three languages. The text may be HTML,
 * which screens render through QuoteDetails.fromHtml.
 */
package dorratia.hymnapp;

/**
 * One content item (aarti, article, stotra, ...) of a section, with its titles in English,
 * Gujarati and Hindi.
 */
public class DorraTiaContents {
    /**
     * con_lang is the language id that the adapter's queries compare. getAllCONDatabyIDcat treats
     * 0 there as every language.
     */
    private int id, con_id, sec_id, cat_id, con_lang, srno;
    private String con_title, con_titleg, con_titleh, con_text, con_by, con_img, con_aud, con_date, status, con_uturl, url_name;

    /**
     * Parameters follow the cursor columns 0 to 13, then 15 to 17, so the read_count column (14)
     * is not kept. con_lang is an int that sits between con_aud and con_date.
     */
    public DorraTiaContents(int id, int con_id, int sec_id, int cat_id, String con_title, String con_titleg, String con_titleh,
                            String con_text, String con_by, String con_img, String con_aud, int con_lang, String con_date,
                            String status, String con_uturl, String url_name, int srno) {
        this.id = id;
        this.con_id = con_id;
        this.sec_id = sec_id;
        this.cat_id = cat_id;
        this.con_title = con_title;
        this.con_titleg = con_titleg;
        this.con_titleh = con_titleh;
        this.con_text = con_text;
        this.con_by = con_by;
        this.con_img = con_img;
        this.con_aud = con_aud;
        this.con_lang = con_lang;
        this.con_date = con_date;
        this.status = status;
        this.con_uturl = con_uturl;
        this.url_name = url_name;
        this.srno = srno;
    }

    public int getId() {
        return id;
    }

    public int getCon_id() {
        return con_id;
    }

    public int getSec_id() {
        return sec_id;
    }

    public int getCat_id() {
        return cat_id;
    }

    public String getCon_title() {
        return con_title;
    }

    public String getCon_titleg() {
        return con_titleg;
    }

    public String getCon_titleh() {
        return con_titleh;
    }

    public String getCon_text() {
        return con_text;
    }

    public String getCon_by() {
        return con_by;
    }

    public String getCon_img() {
        return con_img;
    }

    public String getCon_aud() {
        return con_aud;
    }

    public int getCon_lang() {
        return con_lang;
    }

    public String getCon_date() {
        return con_date;
    }

    public String getStatus() {
        return status;
    }

    public String getCon_uturl() {
        return con_uturl;
    }

    /**
     * The getter name differs from the field. Callers receive url_name, the value getCIDByURLNAME
     * matches.
     */
    public String getCon_url_name() {
        return url_name;
    }

    public int getSrno() {
        return srno;
    }
}
