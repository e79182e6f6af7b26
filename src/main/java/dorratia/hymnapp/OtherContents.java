package dorratia.hymnapp;

/**
 * A content item as the older "other contents" screens list it; the same as DorraTiaContents.
 */
public class OtherContents extends DorraTiaContents {

    public OtherContents(DorraTiaContents c) {
        super(c.getId(), c.getCon_id(), c.getSec_id(), c.getCat_id(), c.getCon_title(), c.getCon_titleg(), c.getCon_titleh(),
                c.getCon_text(), c.getCon_by(), c.getCon_img(), c.getCon_aud(), c.getCon_lang(), c.getCon_date(),
                c.getStatus(), c.getCon_uturl(), c.getCon_url_name(), c.getSrno());
    }
}
