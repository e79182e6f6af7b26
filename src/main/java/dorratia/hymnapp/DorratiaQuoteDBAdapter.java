/*
 * Loads rows of the quotes table into Quote objects and makes a few writes to that table. Each
 * list query builds its SQL from the arguments, walks the cursor, and copies columns 0 to 17 by
 * position into the Quote constructor. The reads therefore rely on select * returning the columns
 * in the order the column-name constants are declared, starting with _id at 0. Filtered reads pick
 * a category filter, a language filter or both, depending on which argument is below 1. Writes use
 * ContentValues keyed by those constants. Every method opens the database through the helper, and
 * all but FetchLangData close their cursor before returning.
 */
package dorratia.hymnapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Reads and writes the quotes table in dorratia_quotes.db, the same file
 * DorratiaQuoteDBManager copies from the app assets. onCreate builds no schema, so every query
 * here depends on that table already being in the file.
 */
public class DorratiaQuoteDBAdapter extends SQLiteOpenHelper
{
	 private static final String TAG = "DorratiaQuoteDBAdapter";

	/**
	 * Run by onUpgrade.
	 */
	private  String DROP_Quote_TABLE = "DROP TABLE IF EXISTS quotes";
	//Quote Fields
	private static final String Q_ID = "_id";
	/**
	 * Column names used by InsertQuoteRecord and in some WHERE clauses. Their declared order,
	 * starting with _id, is the column order that the positional cursor reads expect.
	 */
	private static final String QDBID = "dbid";
	private static final String QCAT_ID = "cat_id";
	private static final String Q_QUOTE_TEXT = "quote_text";
	private static final String Q_QUOTE_BY = "quote_by";
	private static final String Q_QUOTE_IMG = "quote_img";
	private static final String Q_QUOTE_AUDIO = "quote_audio";
	private static final String Q_LANG_ID = "quote_lang";
	private static final String Q_QUOTE_DATE = "quote_date";
	private static final String Q_QUOTE_TITLE = "quote_title";
	private static final String Tstatus = "status";
	private static final String Q_QUOTE_UTURL = "utube_url";
	private static final String quote_quoteno = "quoteno";
	private static final String quote_eseq = "eseq";
	private static final String quote_hseq = "hseq";
	private static final String quote_gseq = "gseq";
	private static final String quote_engtrans = "eng_trans";
	private static final String quote_url_name = "url_name";
	
	Context cxt;
	private static final String DATABASE_NAME = "dorratia_quotes.db"; 
	private static final String TABLE1 = "quotes";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file when it first opens it,
	 * and that choice decides whether onCreate or onUpgrade runs.
	 */
	private static final int DATABASE_VERSION = 1; 

	public DorratiaQuoteDBAdapter(Context ctx)
	{ 
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		this.cxt=ctx; 
	}

	/**
	 * SQLiteOpenHelper calls this when the file's stored version is 0 and then stamps version 1. A
	 * copied asset file with version 0 is kept unchanged, because nothing is created here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * On a version increase the quotes table is dropped, and the empty onCreate does not rebuild
	 * it, so afterwards the table must come from somewhere else.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		db.execSQL(DROP_Quote_TABLE);
		onCreate(db);		
		
	}	
	//****************************************************************************************
	//**************************QUOTES TABLE FUNCTIONS FUNCTIONS*****************************
	//****************************************************************************************
	
	public ArrayList<Quote> getAllLangDatawithAudio(int catid,int lang_id) {
		// Returns only quotes whose quote_audio is neither empty nor NULL. A NULL compared with <>
		// '' yields NULL, and the WHERE clause drops such rows. Results are sorted by quote_date,
		// then dbid.
		SQLiteDatabase database=getWritableDatabase();
		ArrayList<Quote> alldata=new ArrayList<Quote>();
		Cursor cursor=null;	
		// Filter choice, for example: (catid 4, lang 0) filters by category 4 only, and (0, 2)
		// filters by language 2 only. Any other pair, including (4, 2) and (0, 0), applies both
		// filters, so (0, 0) matches only rows with cat_id 0 and quote_lang 0.
		if(lang_id<1 && catid>0){
			cursor=	database.rawQuery("select * from "+TABLE1+" where quote_audio<>'' and "+QCAT_ID+" = "+catid+" order by quote_date, dbid",null);
		}else if(catid<1 && lang_id>0){
			cursor=	database.rawQuery("select * from "+TABLE1+" where quote_audio<>'' and "+Q_LANG_ID+" = "+lang_id+" order by quote_date, dbid",null);
		}else{
			cursor=	database.rawQuery("select * from "+TABLE1+" where quote_audio<>'' and "+QCAT_ID+" = "+catid+" and "+Q_LANG_ID+" = "+lang_id+" order by quote_date, dbid",null);	
		}
		// The cursor starts before the first row, so moveToNext visits every row. An empty result
		// skips the loop and returns an empty list.
		while (cursor.moveToNext()) {
			// index restarts at 0 for each row, so every row is read from column 0 through column
			// 17.
			int index=0;	
			int id= cursor.getInt(index++);
			int db_id= cursor.getInt(index++);
			int cat_id= cursor.getInt(index++);
			String quote_text= cursor.getString(index++);
			String quote_by= cursor.getString(index++);
			String quote_img= cursor.getString(index++);
			String quote_audio= cursor.getString(index++);
			int lang_idd= cursor.getInt(index++);
			String quote_date= cursor.getString(index++);
			// quote_title and status are positions 9 and 10.
			String quote_title= cursor.getString(index++);String status= cursor.getString(index++);
			String utube_url= cursor.getString(index++);
			String quoteno= cursor.getString(index++);
			String eseq= cursor.getString(index++);
			String hseq= cursor.getString(index++);
			String gseq= cursor.getString(index++);
			String eng_trans= cursor.getString(index++);
			String url_name= cursor.getString(index++);
			
			// The argument order must match the Quote constructor's parameter order. Swapping two
			// String fields here would compile but store the wrong values.
			alldata.add(new Quote(id, db_id, cat_id, quote_text, quote_by, quote_img,
					quote_audio, lang_idd, quote_date, quote_title,
					status, utube_url,quoteno,eseq,hseq,gseq,eng_trans,url_name));
		}
		cursor.close();
		return alldata; 
	}
	
	/**
	 * Same three filter branches as getAllLangDatawithAudio, with no audio condition. The sort
	 * column depends on the language instead of the date.
	 */
	public ArrayList<Quote> getAllLangData(int catid,int lang_id) {
		SQLiteDatabase database=getWritableDatabase();
		ArrayList<Quote> alldata=new ArrayList<Quote>();
		Cursor cursor=null;
		String orderseq="eseq";
		// Sort column by language: 1 uses eseq, 2 uses gseq, 3 uses hseq, and anything else uses
		// eseq. That includes the category-only case, where lang_id is below 1. For example,
		// lang_id 2 appends "order by gseq".
		switch (lang_id) {
		case 1:
			orderseq="eseq";
			break;
		case 2:
			orderseq="gseq";
			break;
		case 3:
			orderseq="hseq";
			break;
		default:
			orderseq="eseq";
			break;
		}
		if(lang_id<1 && catid>0){
			cursor=	database.rawQuery("select * from "+TABLE1+" where "+QCAT_ID+" = "+catid+" order by "+orderseq,null);
		}else if(catid<1 && lang_id>0){
			cursor=	database.rawQuery("select * from "+TABLE1+" where "+Q_LANG_ID+" = "+lang_id+" order by "+orderseq,null);
		}else{
			cursor=	database.rawQuery("select * from "+TABLE1+" where "+QCAT_ID+" = "+catid+" and "+Q_LANG_ID+" = "+lang_id+" order by "+orderseq,null);	
		}
		while (cursor.moveToNext()) {
			int index=0;	
			int id= cursor.getInt(index++);
			int db_id= cursor.getInt(index++);
			int cat_id= cursor.getInt(index++);
			String quote_text= cursor.getString(index++);
			String quote_by= cursor.getString(index++);
			String quote_img= cursor.getString(index++);
			String quote_audio= cursor.getString(index++);
			int lang_idd= cursor.getInt(index++);
			String quote_date= cursor.getString(index++);
			String quote_title= cursor.getString(index++);String status= cursor.getString(index++);
			String utube_url= cursor.getString(index++);
			String quoteno= cursor.getString(index++);
			String eseq= cursor.getString(index++);
			String hseq= cursor.getString(index++);
			String gseq= cursor.getString(index++);
			String eng_trans= cursor.getString(index++);
			String url_name= cursor.getString(index++);
			
			alldata.add(new Quote(id, db_id, cat_id, quote_text, quote_by, quote_img,
					quote_audio, lang_idd, quote_date, quote_title,
					status, utube_url,quoteno,eseq,hseq,gseq,eng_trans,url_name));
		}
		cursor.close();
		return alldata; 
	}
	
	/**
	 * query is pasted verbatim inside dbid in(...), so it must be a comma-separated list of dbid
	 * values such as 3,7,12. The category and language branches work as in
	 * getAllLangDatawithAudio.
	 */
	public ArrayList<Quote> getAllLangDataFAV(String query,int catid,int lang_id) {
		SQLiteDatabase database=getWritableDatabase();
		ArrayList<Quote> alldata=new ArrayList<Quote>();
		Cursor cursor=null;	
		if(lang_id<1 && catid>0){
			cursor=	database.rawQuery("select * from "+TABLE1+" where dbid in("+query+") and "+QCAT_ID+" = "+catid+" order by quote_date, dbid",null);
		}else if(catid<1 && lang_id>0){
			cursor=	database.rawQuery("select * from "+TABLE1+" where dbid in("+query+") and "+Q_LANG_ID+" = "+lang_id+" order by quote_date, dbid",null);
		}else{
			cursor=	database.rawQuery("select * from "+TABLE1+" where dbid in("+query+") and "+QCAT_ID+" = "+catid+" and "+Q_LANG_ID+" = "+lang_id+" order by quote_date, dbid",null);	
		}
		while (cursor.moveToNext()) {
			int index=0;	
			int id= cursor.getInt(index++);
			int db_id= cursor.getInt(index++);
			int cat_id= cursor.getInt(index++);
			String quote_text= cursor.getString(index++);
			String quote_by= cursor.getString(index++);
			String quote_img= cursor.getString(index++);
			String quote_audio= cursor.getString(index++);
			int lang_idd= cursor.getInt(index++);
			String quote_date= cursor.getString(index++);
			String quote_title= cursor.getString(index++);String status= cursor.getString(index++);
			String utube_url= cursor.getString(index++);
			String quoteno= cursor.getString(index++);
			String eseq= cursor.getString(index++);
			String hseq= cursor.getString(index++);
			String gseq= cursor.getString(index++);
			String eng_trans= cursor.getString(index++);
			String url_name= cursor.getString(index++);
			
			alldata.add(new Quote(id, db_id, cat_id, quote_text, quote_by, quote_img,
					quote_audio, lang_idd, quote_date, quote_title,
					status, utube_url,quoteno,eseq,hseq,gseq,eng_trans,url_name));
		}
		cursor.close();
		return alldata; 
	}
	
	/**
	 * A lang_id below 1 returns every row. Otherwise only that language's rows are returned.
	 * Category is never filtered here.
	 */
	public ArrayList<Quote> gethymnsLangData(int lang_id) {
		SQLiteDatabase database=getWritableDatabase();
		ArrayList<Quote> alldata=new ArrayList<Quote>();
		Cursor cursor=null;	
		if(lang_id<1){
			cursor=	database.rawQuery("select * from "+TABLE1+" order by quote_date, dbid",null);
		}else{
			cursor=	database.rawQuery("select * from "+TABLE1+" where "+Q_LANG_ID+" = "+lang_id+" order by quote_date, dbid",null);	
		}
		while (cursor.moveToNext()) {
			int index=0;	
			int id= cursor.getInt(index++);
			int db_id= cursor.getInt(index++);
			int cat_id= cursor.getInt(index++);
			String quote_text= cursor.getString(index++);
			String quote_by= cursor.getString(index++);
			String quote_img= cursor.getString(index++);
			String quote_audio= cursor.getString(index++);
			int lang_idd= cursor.getInt(index++);
			String quote_date= cursor.getString(index++);
			String quote_title= cursor.getString(index++);String status= cursor.getString(index++);
			String utube_url= cursor.getString(index++);
			String quoteno= cursor.getString(index++);
			String eseq= cursor.getString(index++);
			String hseq= cursor.getString(index++);
			String gseq= cursor.getString(index++);
			String eng_trans= cursor.getString(index++);
			String url_name= cursor.getString(index++);
			
			alldata.add(new Quote(id, db_id, cat_id, quote_text, quote_by, quote_img,
					quote_audio, lang_idd, quote_date, quote_title,
					status, utube_url,quoteno,eseq,hseq,gseq,eng_trans,url_name));
		}
		cursor.close();
		return alldata; 
	}
	
	public ArrayList<Quote> fetchallquotesfav(String queryy)
	{	
		// Returns the rows whose dbid is in the comma-separated list queryy, sorted by quote_date
		// and then dbid.
		String query = "SELECT * FROM "+TABLE1+" where dbid in("+queryy+") ORDER BY quote_date, dbid"; 
				
		ArrayList<Quote> alldata = new ArrayList<Quote>();
		SQLiteDatabase db;
		db = getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();


		// A row count of 0 skips reading entirely and returns an empty list.
		if (cursor != null && cursor.getCount() > 0) 
		{
			cursor.moveToFirst(); 

			// The loop runs exactly getCount times, and the moveToNext at the end of each pass
			// moves the cursor to the row read next.
			for(int i=0; i<cursor.getCount(); i++)
			{	

				int index=0;
				int id= cursor.getInt(index++);
				int db_id= cursor.getInt(index++);
				int cat_id= cursor.getInt(index++);
				String quote_text= cursor.getString(index++);
				String quote_by= cursor.getString(index++);
				String quote_img= cursor.getString(index++);
				String quote_audio= cursor.getString(index++);
				int lang_id= cursor.getInt(index++);
				String quote_date= cursor.getString(index++);
				String quote_title= cursor.getString(index++);
				String status= cursor.getString(index++);
				String utube_url= cursor.getString(index++);
				String quoteno= cursor.getString(index++);
				String eseq= cursor.getString(index++);
				String hseq= cursor.getString(index++);
				String gseq= cursor.getString(index++);
				String eng_trans= cursor.getString(index++);
				String url_name= cursor.getString(index++);

				alldata.add(new Quote(id, db_id, cat_id, quote_text, quote_by, quote_img,
						quote_audio, lang_id, quote_date, quote_title,
						status, utube_url,quoteno,eseq,hseq,gseq,eng_trans,url_name));
				
				cursor.moveToNext();
			}
		}
		cursor.close();
		return alldata;
	}
	
	public ArrayList<Quote> fetchallquotesfavbylang(String queryy, int langid)
	{	
		// Like fetchallquotesfav but also limited to one language, and sorted by dbid only rather
		// than by date.
		String query = "SELECT * FROM "+TABLE1+" where dbid in("+queryy+") and "+Q_LANG_ID+" = "+langid+" ORDER BY dbid"; 
				
		ArrayList<Quote> alldata = new ArrayList<Quote>();
		SQLiteDatabase db;
		db = getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();


		if (cursor != null && cursor.getCount() > 0) 
		{
			cursor.moveToFirst(); 

			for(int i=0; i<cursor.getCount(); i++)
			{	

				int index=0;
				int id= cursor.getInt(index++);
				int db_id= cursor.getInt(index++);
				int cat_id= cursor.getInt(index++);
				String quote_text= cursor.getString(index++);
				String quote_by= cursor.getString(index++);
				String quote_img= cursor.getString(index++);
				String quote_audio= cursor.getString(index++);
				int lang_id= cursor.getInt(index++);
				String quote_date= cursor.getString(index++);
				String quote_title= cursor.getString(index++);
				String status= cursor.getString(index++);
				String utube_url= cursor.getString(index++);
				String quoteno= cursor.getString(index++);
				String eseq= cursor.getString(index++);
				String hseq= cursor.getString(index++);
				String gseq= cursor.getString(index++);
				String eng_trans= cursor.getString(index++);
				String url_name= cursor.getString(index++);
				
				alldata.add(new Quote(id, db_id, cat_id, quote_text, quote_by, quote_img,
						quote_audio, lang_id, quote_date, quote_title,
						status, utube_url,quoteno,eseq,hseq,gseq,eng_trans,url_name));
				
				cursor.moveToNext();
			}
		}
		cursor.close();
		return alldata;
	}
	
	public ArrayList<Quote> fetchallquotes()
	{	
		// Every row of the table, sorted by quote_date then dbid.
		String query = "SELECT * FROM "+TABLE1+" ORDER BY quote_date, dbid"; 
				
		ArrayList<Quote> alldata = new ArrayList<Quote>();
		SQLiteDatabase db;
		db = getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();


		if (cursor != null && cursor.getCount() > 0) 
		{
			cursor.moveToFirst(); 

			for(int i=0; i<cursor.getCount(); i++)
			{	

				int index=0;
				int id= cursor.getInt(index++);
				int db_id= cursor.getInt(index++);
				int cat_id= cursor.getInt(index++);
				String quote_text= cursor.getString(index++);
				String quote_by= cursor.getString(index++);
				String quote_img= cursor.getString(index++);
				String quote_audio= cursor.getString(index++);
				int lang_id= cursor.getInt(index++);
				String quote_date= cursor.getString(index++);
				String quote_title= cursor.getString(index++);
				String status= cursor.getString(index++);
				String utube_url= cursor.getString(index++);
				String quoteno= cursor.getString(index++);
				String eseq= cursor.getString(index++);
				String hseq= cursor.getString(index++);
				String gseq= cursor.getString(index++);
				String eng_trans= cursor.getString(index++);
				String url_name= cursor.getString(index++);
				
				alldata.add(new Quote(id, db_id, cat_id, quote_text, quote_by, quote_img,
						quote_audio, lang_id, quote_date, quote_title,
						status, utube_url,quoteno,eseq,hseq,gseq,eng_trans,url_name));
				
				cursor.moveToNext();
			}
		}
		cursor.close();
		return alldata;
	}
	
	public ArrayList<Quote> fetchallquotesaudios()
	{	
		// Same as fetchallquotes but keeps only rows with non-empty, non-NULL quote_audio.
		String query = "SELECT * FROM "+TABLE1+" where quote_audio<>'' ORDER BY quote_date, dbid"; 
				
		ArrayList<Quote> alldata = new ArrayList<Quote>();
		SQLiteDatabase db;
		db = getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();


		if (cursor != null && cursor.getCount() > 0) 
		{
			cursor.moveToFirst(); 

			for(int i=0; i<cursor.getCount(); i++)
			{	

				int index=0;
				int id= cursor.getInt(index++);
				int db_id= cursor.getInt(index++);
				int cat_id= cursor.getInt(index++);
				String quote_text= cursor.getString(index++);
				String quote_by= cursor.getString(index++);
				String quote_img= cursor.getString(index++);
				String quote_audio= cursor.getString(index++);
				int lang_id= cursor.getInt(index++);
				String quote_date= cursor.getString(index++);
				String quote_title= cursor.getString(index++);
				String status= cursor.getString(index++);
				String utube_url= cursor.getString(index++);
				String quoteno= cursor.getString(index++);
				String eseq= cursor.getString(index++);
				String hseq= cursor.getString(index++);
				String gseq= cursor.getString(index++);
				String eng_trans= cursor.getString(index++);
				String url_name= cursor.getString(index++);
				
				alldata.add(new Quote(id, db_id, cat_id, quote_text, quote_by, quote_img,
						quote_audio, lang_id, quote_date, quote_title,
						status, utube_url,quoteno,eseq,hseq,gseq,eng_trans,url_name));
				
				cursor.moveToNext();
			}
		}
		cursor.close();
		return alldata;
	}
	
	public Quote fetchquote(int quoteid)
	{
		// Returns null when no row has this dbid, so callers must handle null. If several rows
		// match, only the first in date-then-dbid order is used.
		String query="SELECT * FROM "+TABLE1+" where dbid='"+quoteid+"' ORDER BY quote_date, dbid";
		
		Quote Qaul=null;
		SQLiteDatabase db=getReadableDatabase();
		Cursor cursor=db.rawQuery(query, null);
		cursor.moveToFirst();
		if(cursor!=null && cursor.getCount()>0){
			cursor.moveToFirst();
			
			int index=0;
			int id= cursor.getInt(index++);
			// the dbid column is skipped; the requested id is used instead
			index++;
			int cat_id= cursor.getInt(index++);
			String quote_text= cursor.getString(index++);
			String quote_by= cursor.getString(index++);
			String quote_img= cursor.getString(index++);
			String quote_audio= cursor.getString(index++);
			int lang_id= cursor.getInt(index++);
			String quote_date= cursor.getString(index++);
			String quote_title= cursor.getString(index++);
			String status= cursor.getString(index++);
			String utube_url= cursor.getString(index++);
			String quoteno= cursor.getString(index++);
			String eseq= cursor.getString(index++);
			String hseq= cursor.getString(index++);
			String gseq= cursor.getString(index++);
			String eng_trans= cursor.getString(index++);
			String url_name= cursor.getString(index++);
			
			Qaul= new Quote(id, quoteid, cat_id, quote_text, quote_by, quote_img,
					quote_audio, lang_id, quote_date, quote_title,
					status, utube_url,quoteno,eseq,hseq,gseq,eng_trans,url_name);
		}
		cursor.close();
		return Qaul;
	}

	/**
	 * Runs the same query and builds the same Quote as fetchquote(int). It differs only in its
	 * local names.
	 */
	public Quote fetchquotebyID(int id)
	{
		String query="SELECT * FROM "+TABLE1+" where dbid='"+id+"' ORDER BY quote_date, dbid";
		
		Quote Qaul = null;
		SQLiteDatabase db=getReadableDatabase();
		Cursor cursor=db.rawQuery(query, null);
		cursor.moveToFirst();
		if(cursor!=null && cursor.getCount()>0){
			cursor.moveToFirst();
			
			int index=0;
			int row_id= cursor.getInt(index++);
			// the dbid column is skipped; the requested id is used instead
			index++;
			int cat_id= cursor.getInt(index++);
			String quote_text= cursor.getString(index++);
			String quote_by= cursor.getString(index++);
			String quote_img= cursor.getString(index++);
			String quote_audio= cursor.getString(index++);
			int lang_id= cursor.getInt(index++);
			String quote_date= cursor.getString(index++);
			String quote_title= cursor.getString(index++);
			String status= cursor.getString(index++);
			String utube_url= cursor.getString(index++);
			String quoteno= cursor.getString(index++);
			String eseq= cursor.getString(index++);
			String hseq= cursor.getString(index++);
			String gseq= cursor.getString(index++);
			String eng_trans= cursor.getString(index++);
			String url_name= cursor.getString(index++);
			
			Qaul= new Quote(row_id, id, cat_id, quote_text, quote_by, quote_img,
					quote_audio, lang_id, quote_date, quote_title,
					status, utube_url,quoteno,eseq,hseq,gseq,eng_trans,url_name);
		}
		cursor.close();
		return Qaul;
	}
	
	/**
	 * Opens the database and reads at most one row, which is then discarded. Its only lasting
	 * effect is opening the helper's connection, which runs onCreate or onUpgrade if the version
	 * requires it.
	 */
	public void fetchquote()
	{
		String query="SELECT * FROM "+TABLE1+" limit 1";
		
		ArrayList<Quote> uu= new ArrayList<Quote>();
		SQLiteDatabase db=getReadableDatabase();
		Cursor cursor=db.rawQuery(query, null);
		if(cursor!=null && cursor.getCount()>0){
			cursor.moveToFirst();
		}
		cursor.close();
	}
	
	/**
	 * Rows whose dbid equals Wget get quote_audio set to the watch-page prefix written below
	 * followed by str. Wget is bound as a parameter, and the number of updated rows is not
	 * returned.
	 */
	public void UpdateQuote(String Wget, String str) {
		SQLiteDatabase	db =this.getWritableDatabase();
		ContentValues dbvalues= new ContentValues();
		dbvalues.put(Q_QUOTE_AUDIO, "https://www.youtube.com/watch?v="+str);
		db.update(TABLE1, dbvalues, "dbid=?", new String[]{String.valueOf(Wget)});
	}
	
	public String getQIDByURLNAME(String query) {
		ArrayList<String> alldata=new ArrayList<String>();
		SQLiteDatabase db =this.getWritableDatabase();
		// Bound as a parameter. String.valueOf on a null query gives the text "null", which is
		// then looked up as a url_name.
		Cursor  cur=db.rawQuery("select dbid from quotes where url_name=?", new String[]{String.valueOf(query)});
		int c=0;
		// c is overwritten for each row, so the result is the dbid of the last row the cursor
		// returns, or "0" when no url_name matches.
		while (cur.moveToNext()) {
			int i=0;
			c= cur.getInt(i++);
		}
		cur.close();
		return String.valueOf(c);
	}
	
	/**
	 * Every value is passed as a String and stored through ContentValues. _id is not supplied.
	 */
	public void InsertQuoteRecord(String dbid, String cat_id, String quote_text, String quote_by, String quote_img, String quote_audio, String quote_lang, String quote_date, String quote_title, String status, String utube_url, String quoteno, String eseq, String hseq, String gseq, String eng_trans, String url_name) {
		SQLiteDatabase db =this.getWritableDatabase();
		ContentValues dbvalues= new ContentValues();
		dbvalues.put(QDBID, dbid);
		dbvalues.put(QCAT_ID, cat_id);
		dbvalues.put(Q_QUOTE_TEXT, quote_text);
		dbvalues.put(Q_QUOTE_BY, quote_by);
		dbvalues.put(Q_QUOTE_IMG, quote_img);
		dbvalues.put(Q_QUOTE_AUDIO, quote_audio);
		dbvalues.put(Q_LANG_ID, quote_lang);
		dbvalues.put(Q_QUOTE_DATE, quote_date);
		dbvalues.put(Q_QUOTE_TITLE, quote_title);
		dbvalues.put(Tstatus, status);
		dbvalues.put(Q_QUOTE_UTURL, utube_url);
		dbvalues.put(quote_quoteno, quoteno);
		dbvalues.put(quote_eseq, eseq);
		dbvalues.put(quote_hseq, hseq);
		dbvalues.put(quote_gseq, gseq);
		dbvalues.put(quote_engtrans, eng_trans);
		dbvalues.put(quote_url_name, url_name);
		
		// SQLiteDatabase.insert reports failure by returning -1 instead of throwing, and this
		// method does not pass that value on.
		db.insert(TABLE1, null, dbvalues);
	}
	/**
	 * Deletes every row but keeps the table and its schema.
	 */
	public void ClearAllQuotes() {
		SQLiteDatabase	db =this.getWritableDatabase();
		String SQL_DELETE_RECORDS = "Delete from "+TABLE1;
		db.execSQL(SQL_DELETE_RECORDS);	
	} 
	
	/**
	 * Unlike the other reads, this returns the open cursor, which the caller must close.
	 * moveToFirst leaves it on the first row, or past the end when no row has that language. No
	 * ORDER BY is applied.
	 */
	public Cursor FetchLangData(int lang_id) {
		SQLiteDatabase db =this.getWritableDatabase();
		Cursor cursor= db.rawQuery("select * from "+TABLE1+" where "+Q_LANG_ID+"='"+lang_id+"'", null);
		if(cursor!=null){
			cursor.moveToFirst();
			
		}
		return cursor;
	}
}
