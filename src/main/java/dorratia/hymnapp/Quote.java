/*
 * Plain mutable holder for one quote record. Its fields hold numeric identifiers, category and
 * language, and strings for text, author, media names, date, title, status, video link, number,
 * per-language sequence values, an English translation and a URL name. Every field is set through
 * the single constructor and can be read or replaced through its getter and setter pair. No
 * validation or derived values are involved.
 */
package dorratia.hymnapp;

public class Quote {
    /**
     * The language is held as an int, while the sequence values, quote number and status are
     * strings.
     */
    private int id, cat_id, dbid,quote_lang;
    private String quoteno,quote_text, quote_by,quote_img,quote_audio,quote_date,quote_title,status,utube_url,eseq,gseq,hseq,eng_trans,url_name;

    /**
     * Argument order differs from field declaration order: dbid comes before cat_id, and hseq
     * comes before gseq. Arguments are bound by position, so the 14th to 16th arguments fill eseq,
     * hseq and gseq in that order.
     */
    public Quote(int id, int dbid, int cat_id, String quote_text, String quote_by, String quote_img, String quote_audio, int quote_lang, String quote_date, String quote_title, String status, String utube_url,String quoteno,String eseq,String hseq,String gseq,String eng_trans, String url_name) {
        this.id = id;
        this.dbid = dbid;
        this.cat_id = cat_id;
        this.quote_text = quote_text;
        this.quote_by = quote_by;
        this.quote_img = quote_img;
        this.quote_audio = quote_audio;
        this.quote_lang = quote_lang;
        this.quote_date = quote_date;
        this.quote_title = quote_title;
        this.status = status;
        this.utube_url = utube_url;
        this.quoteno = quoteno;
        this.eseq = eseq;
        this.hseq = hseq;
        this.gseq = gseq;
        this.eng_trans = eng_trans;
        this.url_name = url_name;
    }


    /**
     * id and dbid are separate fields with independent setters, and nothing keeps them in step.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    /**
     * Accessor names mix styles, as in getcatid, getDBID, getQuoteTexT and getquote_by, and
     * callers must use them exactly as spelled.
     */
    public int getcatid() {
        return cat_id;
    }

    public void setcatid(int cat_id) {
        this.cat_id = cat_id;
    }

    public int getDBID() {
        return dbid;
    }

    public void setDBID(int dbid) {
        this.dbid = dbid;
    }

    public String getQuoteTexT() {
        return quote_text;
    }

    public void setQuoteTexT(String quote_text) {
        this.quote_text = quote_text;
    }

    public String getquote_by() {
        return quote_by;
    }

    public void setquote_by(String quote_by) {
        this.quote_by = quote_by;
    }

    public String getquote_img() {
        return quote_img;
    }

    public void setquote_img(String quote_img) {
        this.quote_img = quote_img;
    }

    public String getquote_audio() {
        return quote_audio;
    }

    public void setquote_audio(String quote_audio) {
        this.quote_audio = quote_audio;
    }

    public int getquote_lang() {
        return quote_lang;
    }

    public void setquote_lang(int quote_lang) {
        this.quote_lang = quote_lang;
    }

    public String getquote_date() {
        return quote_date;
    }

    public void setquote_date(String quote_date) {
        this.quote_date = quote_date;
    }

    public String getquote_title() {
        return quote_title;
    }

    public void setquote_title(String quote_title) {
        this.quote_title = quote_title;
    }

    /**
     * Despite the quote_status name, these accessors read and write the status field.
     */
    public String getquote_status() {
        return status;
    }

    public void setquote_status(String status) {
        this.status = status;
    }

    public String getUtube_url() {
        return utube_url;
    }

    public void setUtube_url(String utube_url) {
        this.utube_url = utube_url;
    }

    public String getQuoteno() {
        return quoteno;
    }

    public void setQuoteno(String quoteno) {
        this.quoteno = quoteno;
    }

    public String getEseq() {
        return eseq;
    }

    public void setEseq(String eseq) {
        this.eseq = eseq;
    }

    public String getGseq() {
        return gseq;
    }

    public void setGseq(String gseq) {
        this.gseq = gseq;
    }

    public String getHseq() {
        return hseq;
    }

    public void setHseq(String hseq) {
        this.hseq = hseq;
    }

    public String getEng_trans() {
        return eng_trans;
    }

    public void setEng_trans(String eng_trans) {
        this.eng_trans = eng_trans;
    }

    public String getURL_Name() {
        return url_name;
    }

    public void setURL_Name(String url_name) {
        this.url_name = url_name;
    }
}
