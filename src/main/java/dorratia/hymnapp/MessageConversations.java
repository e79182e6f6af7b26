/*
 * Holds one message record as sixteen mutable fields: six ints (id, msg_id, cat_id, msg_lang,
 * readcount, msgno) and ten Strings. The constructor fills every field at once, and each field has
 * its own getter and setter. The list screen gets its records as a list of these objects from the
 * message database adapter.
 */
package dorratia.hymnapp;

/**
 * The class does no checks, so any field may hold null or any int, and a setter replaces a value
 * without looking at the old one.
 */
public class MessageConversations {
    private int id;
    private int msg_id;
    private int cat_id;
    private int msg_lang;
    private int readcount;
    private int msgno;
    private String status;
    private String msg_text;
    private String msg_by;
    private String msg_img;
    private String msg_audio;
    private String msg_date;
    private String msg_title;
    private String ytname;
    private String ytimg;
    private String yturl;
    /**
     * Arguments are matched by position, not name, so order matters. status comes right after
     * msgno, and ytimg comes before ytname, which is the reverse of how those two fields are
     * declared. Passing (…, "a.jpg", "Clip", "u") sets ytimg="a.jpg" and ytname="Clip"; swapping
     * those two arguments would still compile but store each value in the other field.
     */
    public MessageConversations(int id, int msg_id,int cat_id,int msg_lang,int readcount,int msgno,String status,
                                String msg_text,String msg_by,String msg_img,String msg_audio,String msg_date,String msg_title,
                                String ytimg,String ytname,String yturl) {
        this.id = id;
        this.msg_id = msg_id;
        this.cat_id = cat_id;
        this.msg_lang = msg_lang;
        this.readcount = readcount;
        this.msgno = msgno;
        this.status = status;
        this.msg_text = msg_text;
        this.msg_by = msg_by;
        this.msg_img = msg_img;
        this.msg_audio = msg_audio;
        this.msg_date = msg_date;
        this.msg_title = msg_title;
        this.ytimg = ytimg;
        this.ytname = ytname;
        this.yturl = yturl;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Accessor names mix styles: getmsg_id and getmsgno follow the field names exactly, while
     * getCat_id and getReadcount capitalise the first letter. Callers must use each name as it is
     * written here.
     */
    public int getmsg_id() {
        return msg_id;
    }
    public void setmsg_id(int msg_id) {
        this.msg_id = msg_id;
    }
    public int getCat_id() {
        return cat_id;
    }
    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }
    public int getmsg_lang() {
        return msg_lang;
    }
    public void setmsg_lang(int msg_lang) {
        this.msg_lang = msg_lang;
    }
    public int getReadcount() {
        return readcount;
    }
    public void setReadcount(int readcount) {
        this.readcount = readcount;
    }
    public  int getmsgno() {
        return msgno;
    }
    public  void setmsgno(int msgno) {
        this.msgno = msgno;
    }
    public  String getmsg_text() {
        return msg_text;
    }
    public  void setmsg_text(String msg_text) {
        this.msg_text = msg_text;
    }
    public  String getmsg_by() {
        return msg_by;
    }
    public  void setmsg_by(String msg_by) {
        this.msg_by = msg_by;
    }
    public  String getmsg_img() {
        return msg_img;
    }
    public  void setmsg_img(String msg_img) {
        this.msg_img = msg_img;
    }
    public  String getmsg_audio() {
        return msg_audio;
    }
    public  void setmsg_audio(String msg_audio) {
        this.msg_audio = msg_audio;
    }
    public  String getmsg_date() {
        return msg_date;
    }
    public  void setmsg_date(String msg_date) {
        this.msg_date = msg_date;
    }
    public  String getmsg_title() {
        return msg_title;
    }
    public  void setmsg_title(String msg_title) {
        this.msg_title = msg_title;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getYturl() {
        return yturl;
    }
    public void setYturl(String yturl) {
        this.yturl = yturl;
    }
    public String getYtimg() {
        return ytimg;
    }
    public void setYtimg(String ytimg) {
        this.ytimg = ytimg;
    }
    public String getYtname() {
        return ytname;
    }
    public void setYtname(String ytname) {
        this.ytname = ytname;
    }
}
