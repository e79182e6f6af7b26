/*
 * Holds one bhajan's values for BhajanListAdapter: ids, category, language, title, date, number,
 * audio file name and a video URL, with plain getters and setters and no checks.
 */
package dorratia.hymnapp;

public class Bhajan {

    private int id;
    private int dbid;

    private String uni_title;

    private int cat_id,lang_id;

    private int bhaj_no;
    private String bhaj_date;
    private String audio_file;
    private String utube_url;

    private String eng_title;
    private String url_name;

    /**
     * Arguments differ from the field order: cat_id comes before uni_title and bhaj_date before
     * bhaj_no, so callers must follow this parameter list.
     */
    public Bhajan(int id, int dbid, int cat_id, String uni_title, int lang_id,  String bhaj_date,int bhaj_no,
                  String audio_file,String utube_url,String eng_title,String url_name) {
        this.id = id;
        this.dbid = dbid;
        this.cat_id = cat_id;
        this.uni_title = uni_title;
        this.lang_id = lang_id;
        this.bhaj_date = bhaj_date;
        this.bhaj_no=bhaj_no;
        this.audio_file = audio_file;
        this.utube_url=utube_url;
        this.eng_title=eng_title;
        this.url_name=url_name;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getcatid() {
        return cat_id;
    }

    public void setcatid(int id) {
        this.cat_id = id;
    }

    /**
     * getTitle and setTitle work on uni_title; the English title is reached through getengTitle.
     */
    public String getTitle() {
        return uni_title;
    }

    public void setTitle(String uni_title) {
        this.uni_title = uni_title;
    }

    public int getDBID() {
        return dbid;
    }

    /**
     * setFilename writes dbid, the value getDBID returns.
     */
    public void setFilename(int dbid) {
        this.dbid = dbid;
    }

    public int getLang_id() {
        return lang_id;
    }

    public void setLang_id(int lang_id) {
        this.lang_id = lang_id;
    }

    public String getBhaj_date() {
        return bhaj_date;
    }

    public void setBhaj_date(String bhaj_date) {
        this.bhaj_date = bhaj_date;
    }

    public int getBhaj_no() {
        return bhaj_no;
    }

    public void setBhaj_no(int bhaj_no) {
        this.bhaj_no = bhaj_no;
    }

    public String getAudio_file() {
        return audio_file;
    }

    public void setAudio_file(String audio_file) {
        this.audio_file = audio_file;
    }

    /**
     * BhajanListAdapter calls equals on this value, so listed bhajans need a non-null URL.
     */
    public String getutube_url() {
        return utube_url;
    }

    public void setUtube_URL(String utube_URL) {
        this.utube_url = utube_URL;
    }

    public String getengTitle() {
        return eng_title;
    }

    public void setEng_Title(String eng_title) {
        this.eng_title = eng_title;
    }

    public String getURL_Name() {
        return url_name;
    }

    public void setURL_Name(String url_name) {
        this.url_name = url_name;
    }

}
