/*
 * Maps an incoming web link to a screen inside the app. The URL is lowercased and its scheme and
 * site host are stripped. The remaining path and query are then tested against a fixed chain of
 * substring patterns, and the first match wins. Most branches only pick a screen code; branches
 * that carry an id or title query parameter check it or resolve it against local databases through
 * the hymn, content, quote and profile adapters. The code and any ids go into this instance's
 * fields, which are never reset at the start of a call, and are then copied into a fresh
 * GetDeepLink that is returned.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Holds the result of one deep-link resolution as package-visible string fields that start out
 * empty.
 */
public class GetDeepLink {

	/**
	 * Screen code for the destination, such as HOME, ALLHM or a VW-prefixed detail code. It stays
	 * empty when no branch matches, for example a path like /unknown/page.
	 */
	String SectionPrefix = "";
	/**
	 * Hymn number read from the matched hymn record for /bhajan/ id or title links, or "0" when no
	 * record is found.
	 */
	String BhajNo = "";
	/**
	 * Category id written back from the parsed integer, so catid=007 becomes "7". It is set only
	 * when the category record exists.
	 */
	String CatID = "";
	/**
	 * Category name in the language chosen by CurrLang. It is filled only together with CatID.
	 */
	String CatName = "";
	/**
	 * Language id written back from the parsed integer. It is set only when the language query
	 * returns at least one row.
	 */
	String LangId = "";
	/**
	 * Item id for the content, quote and devotee-experience sections. For id links it is the raw
	 * id parameter text; for title links it is the database lookup result, or "0" when the lookup
	 * gives nothing.
	 */
	String ExpId = "";

	/**
	 * Resolves url into this instance's fields, then returns a new instance holding copies of
	 * them. CurrLang only matters for category links, where it picks the name getter. Parses and
	 * database calls sit in try blocks that print and swallow exceptions, so a failure keeps
	 * whatever prefix was set before the failing step. A null url throws at the first trim,
	 * because that step is outside any try.
	 */
	public GetDeepLink ProcessDeepLink(String url, Context context, String CurrLang) {

		// The returned object stays separate from this one; its fields are filled only in the
		// final copy step.
		GetDeepLink DLObj = new GetDeepLink();

		/* Clean Up & Pre-Process Received URL */
		url = url.trim().toLowerCase();
		// Lowercasing happens first so that the scheme and host removals, and every later contains
		// test, ignore case. Query values such as title are lowercased too before they reach the
		// lookups. A link to the site host with path /Aarti/List.aspx ends up as /aarti/list.aspx.
		url = url.replace("https://", "");
		url = url.replace("http://", "");
		url = url.trim();

		url = url.replace("www.hymnsite.example", "");
		url = url.replace("hymnsite.example", "");

		// Shared by the category, language and hymn branches; each branch that uses it opens its
		// own adapter.
		DorratiaBhajDBAdapter dbhelper;
		Cursor cursor;

		// Each test is a substring match anywhere in the string, so order decides the result. The
		// bhajanlist and audio pages must be tested before the broader /bhajan/category/ prefix,
		// or both would map to CATHM.
		if (url.toLowerCase().contains("/bhajan/category/bhajanlist.aspx")) {
			// ALLHM is the fallback for the list page. It is upgraded below only when the catid or
			// langid query resolves to a record.
			SectionPrefix = "ALLHM";

			// Check for Category ID
			if (url.toLowerCase().contains(
					"/bhajan/category/bhajanlist.aspx?catid")) {
				// For links on the site host, the stripped string begins with a slash, so
				// Uri.parse yields a hierarchical relative URI whose query getQueryParameter can
				// read.
				Uri uri = Uri.parse(url);
				String strCatID = uri.getQueryParameter("catid");
				int catid = 0;

				// An empty value such as catid= skips the lookup and leaves ALLHM.
				if (strCatID != null && !strCatID.equals("")) {
					try {
						// A value outside int range, such as 3000000000, throws here and keeps
						// ALLHM.
						catid = Integer.parseInt(strCatID);
						dbhelper = new DorratiaBhajDBAdapter(context);
						// A null result means no category with that id, and ALLHM is kept.
						BhajanCat objCat = dbhelper.getCatData(catid);

						if (objCat != null) {
							SectionPrefix = "VIWCAT";
							CatID = String.valueOf(catid);

							// en, gu and hi each have their own name getter; any other language
							// code falls back to getCat_name. A null CurrLang throws here after
							// VIWCAT and CatID are already set, which leaves CatName unchanged.
							if (CurrLang.equals("en")) {
								CatName = objCat.getEname();
							} else if (CurrLang.equals("gu")) {
								CatName = objCat.getGname();
							} else if (CurrLang.equals("hi")) {
								CatName = objCat.getHname();
							} else {
								CatName = objCat.getCat_name();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (url.toLowerCase().contains(
					"/bhajan/category/bhajanlist.aspx?langid")) {
				// Same steps as the catid branch, but existence is checked through a cursor row
				// count instead of a record object.
				Uri uri = Uri.parse(url);
				String strLangID = uri.getQueryParameter("langid");
				int langid = 0;

				if (strLangID != null && !strLangID.equals("")) {
					try {
						// A non-numeric langid such as "abc" is caught below and keeps ALLHM.
						langid = Integer.parseInt(strLangID);

						dbhelper = new DorratiaBhajDBAdapter(context);
						cursor = dbhelper.FetchLangData(langid);

						if (cursor != null) {
							// Only the row count is used; no column of the language row is read.
							if (cursor.getCount() > 0) {
								SectionPrefix = "VIWLAN";
								LangId = String.valueOf(langid);
							}
							// The cursor is closed whether or not rows were found.
							cursor.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if (url.toLowerCase().contains("/bhajan/category/audio.aspx")) {
			// Tested before the general category prefix that follows.
			SectionPrefix = "AUDHM";
		} else if (url.toLowerCase().contains("/bhajan/category/")) {
			// Any other page under /bhajan/category/, such as the category index.
			SectionPrefix = "CATHM";
		} else if (url.toLowerCase().contains("/bhajan/language/")) {
			SectionPrefix = "LANHM";
		} else if (url.toLowerCase().contains("/bhajan/prastavna/details.aspx")) {
			SectionPrefix = "TEACH";
		} else if (url.toLowerCase().contains("/about/")) {
			SectionPrefix = "ABTKA";
		} else if (url.toLowerCase().contains("/book/")) {
			SectionPrefix = "PUBLI";
		} else if (url.toLowerCase().contains("/gallery/")) {
			SectionPrefix = "IMGAL";
		} else if (url.toLowerCase().contains("/feedback/")) {
			// Feedback and contact pages both lead to the same CONCT screen.
			SectionPrefix = "CONCT";
		} else if (url.toLowerCase().contains("/contactus/")) {
			SectionPrefix = "CONCT";
		} else if (url.toLowerCase().contains("/aarti/")) {
			// From here through /sutra/, each content section follows one pattern. list.aspx gives
			// the section code. An id link gives the VW-prefixed code when the id parses. A title
			// link gives the VW-prefixed code with an id looked up by title. Any other page in the
			// section gives the section code.
			if (url.toLowerCase().contains("/aarti/list.aspx")) {
				SectionPrefix = "AARTI";
			} else if ((url.toLowerCase().contains("/aarti/default.aspx?id=")) ||
					(url.toLowerCase().contains("/aarti/?id="))) {

				// The section code is set first, so a missing, empty or non-numeric id still opens
				// the section list. id must be the first query parameter:
				// default.aspx?lang=gu&id=5 fails both tests and falls to the final else.
				SectionPrefix = "AARTI";
				Uri uri = Uri.parse(url);
				String strAartiID = uri.getQueryParameter("id");

				if (strAartiID != null && !strAartiID.equals("")) {

					try {
						// The id is parsed only as a check and the result is discarded. ExpId
						// keeps the text as given, so id=007 yields ExpId "007", while id=12a
						// throws and leaves AARTI.
						Integer.parseInt(strAartiID);
						SectionPrefix = "VWAARTI";
						ExpId = strAartiID;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if ((url.toLowerCase().contains("/aarti/default.aspx?title=")) ||
					(url.toLowerCase().contains("/aarti/?title="))) {
				SectionPrefix = "AARTI";

				Uri uri = Uri.parse(url);
				String URLName = uri.getQueryParameter("title");

				if (URLName != null && !URLName.equals("")) {

					try {
						// VWAARTI and ExpId "0" are set before the lookup. If the adapter returns
						// null or throws, the detail code is kept with id "0".
						SectionPrefix = "VWAARTI";
						ExpId = "0";

						String strId = "";
						DorraTiaContentDBAdapter dbh = new DorraTiaContentDBAdapter(
								context);

						// The title text is already lowercased here. The second argument is this
						// section's content type code, and each section passes a different one.
						strId = dbh.getCIDByURLNAME(URLName, "1");
						if (strId != null) {
							ExpId = strId;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {
				// Other aarti pages, including default.aspx with no id or title query, open the
				// section list.
				SectionPrefix = "AARTI";
			}
		} else if (url.toLowerCase().contains("/garba/")) {
			// Same pattern as the aarti section, with codes GARBA and VWGARBA and content type
			// "15" for title lookups.
			if (url.toLowerCase().contains("/garba/list.aspx")) {
				SectionPrefix = "GARBA";
			} else if ((url.toLowerCase().contains("/garba/default.aspx?id=")) ||
					(url.toLowerCase().contains("/garba/?id="))) {

				SectionPrefix = "GARBA";
				Uri uri = Uri.parse(url);
				String strGarbaID = uri.getQueryParameter("id");

				if (strGarbaID != null && !strGarbaID.equals("")) {

					try {
						// For example, id=42 gives VWGARBA with ExpId "42"; id=abc stays at GARBA
						// with ExpId untouched.
						Integer.parseInt(strGarbaID);
						SectionPrefix = "VWGARBA";
						ExpId = strGarbaID;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (url.toLowerCase().contains("/garba/default.aspx?title=") ||
					(url.toLowerCase().contains("/garba/?title="))) {
				SectionPrefix = "GARBA";

				Uri uri = Uri.parse(url);
				String URLName = uri.getQueryParameter("title");

				if (URLName != null && !URLName.equals("")) {

					try {
						SectionPrefix = "VWGARBA";
						ExpId = "0";

						String strId = "";
						DorraTiaContentDBAdapter dbh = new DorraTiaContentDBAdapter(
								context);

						strId = dbh.getCIDByURLNAME(URLName, "15");
						if (strId != null) {
							ExpId = strId;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			} else {
				SectionPrefix = "GARBA";
			}
		} else if (url.toLowerCase().contains("/namavali/")) {
			// Same pattern with codes NAMA and VWNAMA and content type "6".
			if (url.toLowerCase().contains("/namavali/list.aspx")) {
				SectionPrefix = "NAMA";
			} else if ((url.toLowerCase().contains("/namavali/default.aspx?id=")) ||
					(url.toLowerCase().contains("/namavali/?id="))) {

				SectionPrefix = "NAMA";
				Uri uri = Uri.parse(url);
				String strNamaID = uri.getQueryParameter("id");

				if (strNamaID != null && !strNamaID.equals("")) {

					try {
						Integer.parseInt(strNamaID);
						SectionPrefix = "VWNAMA";
						ExpId = strNamaID;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (url.toLowerCase().contains("/namavali/default.aspx?title=") ||
					(url.toLowerCase().contains("/namavali/?title="))) {
				SectionPrefix = "NAMA";

				Uri uri = Uri.parse(url);
				String URLName = uri.getQueryParameter("title");

				if (URLName != null && !URLName.equals("")) {

					try {
						// A title that matches no row still opens VWNAMA, with ExpId "0".
						SectionPrefix = "VWNAMA";
						ExpId = "0";

						String strId = "";
						DorraTiaContentDBAdapter dbh = new DorraTiaContentDBAdapter(
								context);

						strId = dbh.getCIDByURLNAME(URLName, "6");
						if (strId != null) {
							ExpId = strId;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			} else {
				SectionPrefix = "NAMA";
			}
		} else if (url.toLowerCase().contains("/shatakam/")) {
			// Same pattern with codes SHATAK and VWSHATAK and content type "13".
			if (url.toLowerCase().contains("/shatakam/list.aspx")) {
				SectionPrefix = "SHATAK";
			} else if ((url.toLowerCase().contains("/shatakam/default.aspx?id=")) ||
					(url.toLowerCase().contains("/shatakam/?id="))) {

				SectionPrefix = "SHATAK";
				Uri uri = Uri.parse(url);
				String strKamamID = uri.getQueryParameter("id");

				if (strKamamID != null && !strKamamID.equals("")) {

					try {
						Integer.parseInt(strKamamID);
						SectionPrefix = "VWSHATAK";
						ExpId = strKamamID;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (url.toLowerCase().contains("/shatakam/default.aspx?title=") ||
					(url.toLowerCase().contains("/shatakam/?title="))) {
				SectionPrefix = "SHATAK";

				Uri uri = Uri.parse(url);
				String URLName = uri.getQueryParameter("title");

				if (URLName != null && !URLName.equals("")) {

					try {
						SectionPrefix = "VWSHATAK";
						ExpId = "0";

						String strId = "";
						DorraTiaContentDBAdapter dbh = new DorraTiaContentDBAdapter(
								context);

						strId = dbh.getCIDByURLNAME(URLName, "13");
						if (strId != null) {
							ExpId = strId;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			} else {
				SectionPrefix = "SHATAK";
			}
		} else if (url.toLowerCase().contains("/stotra/")) {
			// Same pattern with codes STOTRA and VWSTOTRA and content type "9". It is tested
			// before /stuti/, but the two paths never overlap as substrings.
			if (url.toLowerCase().contains("/stotra/list.aspx")) {
				SectionPrefix = "STOTRA";
			} else if ((url.toLowerCase().contains("/stotra/default.aspx?id=")) ||
					(url.toLowerCase().contains("/stotra/?id="))) {

				SectionPrefix = "STOTRA";
				Uri uri = Uri.parse(url);
				String strStotraID = uri.getQueryParameter("id");

				if (strStotraID != null && !strStotraID.equals("")) {

					try {
						Integer.parseInt(strStotraID);
						SectionPrefix = "VWSTOTRA";
						ExpId = strStotraID;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (url.toLowerCase().contains("/stotra/default.aspx?title=") ||
					(url.toLowerCase().contains("/stotra/?title="))) {
				SectionPrefix = "STOTRA";

				Uri uri = Uri.parse(url);
				String URLName = uri.getQueryParameter("title");

				if (URLName != null && !URLName.equals("")) {

					try {
						SectionPrefix = "VWSTOTRA";
						ExpId = "0";

						String strId = "";
						DorraTiaContentDBAdapter dbh = new DorraTiaContentDBAdapter(
								context);

						strId = dbh.getCIDByURLNAME(URLName, "9");
						if (strId != null) {
							ExpId = strId;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			} else {
				SectionPrefix = "STOTRA";
			}

		} else if (url.toLowerCase().contains("/stuti/")) {
			// Same pattern with codes STUTI and VWSTUTI and content type "12".
			if (url.toLowerCase().contains("/stuti/list.aspx")) {
				SectionPrefix = "STUTI";
			} else if (url.toLowerCase().contains("/stuti/default.aspx?id=") ||
					(url.toLowerCase().contains("/stuti/?id="))) {

				SectionPrefix = "STUTI";
				Uri uri = Uri.parse(url);
				String strStutiID = uri.getQueryParameter("id");

				if (strStutiID != null && !strStutiID.equals("")) {

					try {
						Integer.parseInt(strStutiID);
						SectionPrefix = "VWSTUTI";
						ExpId = strStutiID;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (url.toLowerCase().contains("/stuti/default.aspx?title=") ||
					(url.toLowerCase().contains("/stuti/?title="))) {
				SectionPrefix = "STUTI";

				Uri uri = Uri.parse(url);
				String URLName = uri.getQueryParameter("title");

				if (URLName != null && !URLName.equals("")) {

					try {
						SectionPrefix = "VWSTUTI";
						ExpId = "0";

						String strId = "";
						DorraTiaContentDBAdapter dbh = new DorraTiaContentDBAdapter(
								context);

						strId = dbh.getCIDByURLNAME(URLName, "12");
						if (strId != null) {
							ExpId = strId;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			} else {
				SectionPrefix = "STUTI";
			}
		} else if (url.toLowerCase().contains("/tatva/")) {
			// Same pattern with codes TATVA and VWTATVA and content type "14".
			if (url.toLowerCase().contains("/tatva/list.aspx")) {
				SectionPrefix = "TATVA";
			} else if ((url.toLowerCase().contains("/tatva/default.aspx?id=")) ||
					(url.toLowerCase().contains("/tatva/?id="))) {

				SectionPrefix = "TATVA";
				Uri uri = Uri.parse(url);
				String strInfoID = uri.getQueryParameter("id");

				if (strInfoID != null && !strInfoID.equals("")) {

					try {
						Integer.parseInt(strInfoID);
						SectionPrefix = "VWTATVA";
						ExpId = strInfoID;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (url.toLowerCase().contains("/tatva/default.aspx?title=") ||
					(url.toLowerCase().contains("/tatva/?title="))) {
				SectionPrefix = "TATVA";

				Uri uri = Uri.parse(url);
				String URLName = uri.getQueryParameter("title");

				if (URLName != null && !URLName.equals("")) {

					try {
						SectionPrefix = "VWTATVA";
						ExpId = "0";

						String strId = "";
						DorraTiaContentDBAdapter dbh = new DorraTiaContentDBAdapter(
								context);

						strId = dbh.getCIDByURLNAME(URLName, "14");
						if (strId != null) {
							ExpId = strId;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			} else {
				SectionPrefix = "TATVA";
			}
		} else if (url.toLowerCase().contains("/articles/")) {
			// Same pattern with codes ARTICLE and VWARTICLE and content type "2".
			if (url.toLowerCase().contains("/articles/list.aspx")) {
				SectionPrefix = "ARTICLE";
			} else if ((url.toLowerCase().contains("/articles/default.aspx?id=")) ||
					(url.toLowerCase().contains("/articles/?id="))) {

				SectionPrefix = "ARTICLE";
				Uri uri = Uri.parse(url);
				String strArticleID = uri.getQueryParameter("id");

				if (strArticleID != null && !strArticleID.equals("")) {

					try {
						Integer.parseInt(strArticleID);
						SectionPrefix = "VWARTICLE";
						ExpId = strArticleID;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (url.toLowerCase().contains("/articles/default.aspx?title=") ||
					(url.toLowerCase().contains("/articles/?title="))) {
				SectionPrefix = "ARTICLE";

				Uri uri = Uri.parse(url);
				String URLName = uri.getQueryParameter("title");

				if (URLName != null && !URLName.equals("")) {

					try {
						SectionPrefix = "VWARTICLE";
						ExpId = "0";

						String strId = "";
						DorraTiaContentDBAdapter dbh = new DorraTiaContentDBAdapter(
								context);

						strId = dbh.getCIDByURLNAME(URLName, "2");
						if (strId != null) {
							ExpId = strId;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			} else {
				SectionPrefix = "ARTICLE";
			}
		} else if (url.toLowerCase().contains("/conv_para/")) {
			// Same pattern with codes CONVPARA and VWCONVPARA and content type "4".
			if (url.toLowerCase().contains("/conv_para/list.aspx")) {
				SectionPrefix = "CONVPARA";
			} else if ((url.toLowerCase().contains("/conv_para/default.aspx?id=")) ||
					(url.toLowerCase().contains("/conv_para/?id="))) {

				SectionPrefix = "CONVPARA";
				Uri uri = Uri.parse(url);
				String strParaID = uri.getQueryParameter("id");

				if (strParaID != null && !strParaID.equals("")) {

					try {
						Integer.parseInt(strParaID);
						SectionPrefix = "VWCONVPARA";
						ExpId = strParaID;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (url.toLowerCase().contains("/conv_para/default.aspx?title=") ||
					(url.toLowerCase().contains("/conv_para/?title="))) {
				SectionPrefix = "CONVPARA";

				Uri uri = Uri.parse(url);
				String URLName = uri.getQueryParameter("title");

				if (URLName != null && !URLName.equals("")) {

					try {
						SectionPrefix = "VWCONVPARA";
						ExpId = "0";

						String strId = "";
						DorraTiaContentDBAdapter dbh = new DorraTiaContentDBAdapter(
								context);

						strId = dbh.getCIDByURLNAME(URLName, "4");
						if (strId != null) {
							ExpId = strId;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			} else {
				SectionPrefix = "CONVPARA";
			}
		} else if (url.toLowerCase().contains("/mantra/")) {
			// Same pattern with codes MANTRA and VWMANTRA and content type "11".
			if (url.toLowerCase().contains("/mantra/list.aspx")) {
				SectionPrefix = "MANTRA";
			} else if (url.toLowerCase().contains("/mantra/default.aspx?id=") ||
					(url.toLowerCase().contains("/mantra/?id="))) {

				SectionPrefix = "MANTRA";
				Uri uri = Uri.parse(url);
				String strMantraID = uri.getQueryParameter("id");

				if (strMantraID != null && !strMantraID.equals("")) {

					try {
						Integer.parseInt(strMantraID);
						SectionPrefix = "VWMANTRA";
						ExpId = strMantraID;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (url.toLowerCase().contains("/mantra/default.aspx?title=") ||
					(url.toLowerCase().contains("/mantra/?title="))) {
				SectionPrefix = "MANTRA";

				Uri uri = Uri.parse(url);
				String URLName = uri.getQueryParameter("title");

				if (URLName != null && !URLName.equals("")) {

					try {
						SectionPrefix = "VWMANTRA";
						ExpId = "0";

						String strId = "";
						DorraTiaContentDBAdapter dbh = new DorraTiaContentDBAdapter(
								context);

						strId = dbh.getCIDByURLNAME(URLName, "11");
						if (strId != null) {
							ExpId = strId;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			} else {
				SectionPrefix = "MANTRA";
			}
		} else if (url.toLowerCase().contains("/msg_para/")) {
			// Same pattern with codes MSGPARA and VWMSGPARA and content type "5".
			if (url.toLowerCase().contains("/msg_para/list.aspx")) {
				SectionPrefix = "MSGPARA";
			} else if ((url.toLowerCase().contains("/msg_para/default.aspx?id=")) ||
					(url.toLowerCase().contains("/msg_para/?id="))) {

				SectionPrefix = "MSGPARA";
				Uri uri = Uri.parse(url);
				String strParaID = uri.getQueryParameter("id");

				if (strParaID != null && !strParaID.equals("")) {

					try {
						Integer.parseInt(strParaID);
						SectionPrefix = "VWMSGPARA";
						ExpId = strParaID;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (url.toLowerCase().contains("/msg_para/default.aspx?title=") ||
					(url.toLowerCase().contains("/msg_para/?title="))) {
				SectionPrefix = "MSGPARA";

				Uri uri = Uri.parse(url);
				String URLName = uri.getQueryParameter("title");

				if (URLName != null && !URLName.equals("")) {

					try {
						SectionPrefix = "VWMSGPARA";
						ExpId = "0";

						String strId = "";
						DorraTiaContentDBAdapter dbh = new DorraTiaContentDBAdapter(
								context);

						strId = dbh.getCIDByURLNAME(URLName, "5");
						if (strId != null) {
							ExpId = strId;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			} else {
				SectionPrefix = "MSGPARA";
			}
		} else if (url.toLowerCase().contains("/para_medicine/")) {
			// Same pattern with codes PARAMEDI and VWPARAMEDI and content type "16".
			if (url.toLowerCase().contains("/para_medicine/list.aspx")) {
				SectionPrefix = "PARAMEDI";
			} else if ((url.toLowerCase().contains("/para_medicine/default.aspx?id=")) ||
					(url.toLowerCase().contains("/para_medicine/?id="))) {

				SectionPrefix = "PARAMEDI";
				Uri uri = Uri.parse(url);
				String strMedID = uri.getQueryParameter("id");

				if (strMedID != null && !strMedID.equals("")) {

					try {
						Integer.parseInt(strMedID);
						SectionPrefix = "VWPARAMEDI";
						ExpId = strMedID;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (url.toLowerCase().contains("/para_medicine/default.aspx?title=") ||
					(url.toLowerCase().contains("/para_medicine/?title="))) {
				SectionPrefix = "PARAMEDI";

				Uri uri = Uri.parse(url);
				String URLName = uri.getQueryParameter("title");

				if (URLName != null && !URLName.equals("")) {

					try {
						SectionPrefix = "VWPARAMEDI";
						ExpId = "0";

						String strId = "";
						DorraTiaContentDBAdapter dbh = new DorraTiaContentDBAdapter(
								context);

						strId = dbh.getCIDByURLNAME(URLName, "16");
						if (strId != null) {
							ExpId = strId;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			} else {
				SectionPrefix = "PARAMEDI";
			}
		} else if (url.toLowerCase().contains("/spiritual_para/")) {
			// Same pattern with codes SPIPARA and VWSPIPARA and content type "7".
			if (url.toLowerCase().contains("/spiritual_para/list.aspx")) {
				SectionPrefix = "SPIPARA";
			} else if ((url.toLowerCase().contains("/spiritual_para/default.aspx?id=")) ||
					(url.toLowerCase().contains("/spiritual_para/?id="))) {

				SectionPrefix = "SPIPARA";
				Uri uri = Uri.parse(url);
				String strParaID = uri.getQueryParameter("id");

				if (strParaID != null && !strParaID.equals("")) {

					try {
						Integer.parseInt(strParaID);
						SectionPrefix = "VWSPIPARA";
						ExpId = strParaID;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (url.toLowerCase().contains("/spiritual_para/default.aspx?title=") ||
					(url.toLowerCase().contains("/spiritual_para/?title="))) {
				SectionPrefix = "SPIPARA";

				Uri uri = Uri.parse(url);
				String URLName = uri.getQueryParameter("title");

				if (URLName != null && !URLName.equals("")) {

					try {
						SectionPrefix = "VWSPIPARA";
						ExpId = "0";

						String strId = "";
						DorraTiaContentDBAdapter dbh = new DorraTiaContentDBAdapter(
								context);

						strId = dbh.getCIDByURLNAME(URLName, "7");
						if (strId != null) {
							ExpId = strId;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			} else {
				SectionPrefix = "SPIPARA";
			}
		} else if (url.toLowerCase().contains("/saints/")) {
			// Same pattern with codes SAINT and VWSAINT and content type "8".
			if (url.toLowerCase().contains("/saints/list.aspx")) {
				SectionPrefix = "SAINT";
			} else if ((url.toLowerCase().contains("/saints/default.aspx?id=")) ||
					(url.toLowerCase().contains("/saints/?id="))) {

				SectionPrefix = "SAINT";
				Uri uri = Uri.parse(url);
				String strSaintID = uri.getQueryParameter("id");

				if (strSaintID != null && !strSaintID.equals("")) {

					try {
						Integer.parseInt(strSaintID);
						SectionPrefix = "VWSAINT";
						ExpId = strSaintID;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (url.toLowerCase().contains("/saints/default.aspx?title=") ||
					(url.toLowerCase().contains("/saints/?title="))) {
				SectionPrefix = "SAINT";

				Uri uri = Uri.parse(url);
				String URLName = uri.getQueryParameter("title");

				if (URLName != null && !URLName.equals("")) {

					try {
						SectionPrefix = "VWSAINT";
						ExpId = "0";

						String strId = "";
						DorraTiaContentDBAdapter dbh = new DorraTiaContentDBAdapter(
								context);

						strId = dbh.getCIDByURLNAME(URLName, "8");
						if (strId != null) {
							ExpId = strId;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			} else {
				SectionPrefix = "SAINT";
			}
		} else if (url.toLowerCase().contains("/sutra/")) {
			// Same pattern with codes SUTRA and VWSUTRA and content type "10", the last section
			// that uses the content adapter.
			if (url.toLowerCase().contains("/sutra/list.aspx")) {
				SectionPrefix = "SUTRA";
			} else if ((url.toLowerCase().contains("/sutra/default.aspx?id=")) ||
					(url.toLowerCase().contains("/sutra/?id="))) {

				SectionPrefix = "SUTRA";
				Uri uri = Uri.parse(url);
				String strSutraID = uri.getQueryParameter("id");

				if (strSutraID != null && !strSutraID.equals("")) {

					try {
						Integer.parseInt(strSutraID);
						SectionPrefix = "VWSUTRA";
						ExpId = strSutraID;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (url.toLowerCase().contains("/sutra/default.aspx?title=") ||
					(url.toLowerCase().contains("/sutra/?title="))) {
				SectionPrefix = "SUTRA";

				Uri uri = Uri.parse(url);
				String URLName = uri.getQueryParameter("title");

				if (URLName != null && !URLName.equals("")) {

					try {
						SectionPrefix = "VWSUTRA";
						ExpId = "0";

						String strId = "";
						DorraTiaContentDBAdapter dbh = new DorraTiaContentDBAdapter(
								context);

						strId = dbh.getCIDByURLNAME(URLName, "10");
						if (strId != null) {
							ExpId = strId;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			} else {
				SectionPrefix = "SUTRA";
			}
		} else if (url.toLowerCase().contains("/quotes/")) {
			if (url.toLowerCase().contains("/quotes/list.aspx")) {
				SectionPrefix = "QUOTES";
			} else if (url.toLowerCase().contains("/quotes/detail.aspx")) {
				// The detail page reads both quoteid and title, in that order, and either one can
				// select VWQUOTE.
				SectionPrefix = "QUOTES";

				Uri uri = Uri.parse(url);
				String strQuoteID = uri.getQueryParameter("quoteid");
				String strTitle = uri.getQueryParameter("title");

				if (strQuoteID != null && !strQuoteID.equals("")) {
					try {
						Integer.parseInt(strQuoteID);
						SectionPrefix = "VWQUOTE";
						ExpId = strQuoteID;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// When title is present it takes over from quoteid. ExpId is first set to the raw
				// quoteid text and then replaced by the quote adapter's result. With a title, no
				// quoteid and no matching row, ExpId ends up null.
				if (strTitle != null && !strTitle.equals("")) {

					try {
						SectionPrefix = "VWQUOTE";
						ExpId = strQuoteID;

						String strId = "";
						DorratiaQuoteDBAdapter dbh = new DorratiaQuoteDBAdapter(
								context);

						strId = dbh.getQIDByURLNAME(strTitle);
						if (strId != null) {
							ExpId = strId;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			} else {
				SectionPrefix = "QUOTES";
			}
		} else if (url.toLowerCase().contains("/devoteexp/")) {
			// Unlike the content sections, only view.aspx?id= is recognised, and there is no title
			// lookup.
			if (url.toLowerCase().contains("/devoteexp/list.aspx")) {
				SectionPrefix = "DVEXP";
			} else if (url.toLowerCase().contains("/devoteexp/view.aspx")) {
				SectionPrefix = "DVEXP";

				Uri uri = Uri.parse(url);
				String strexpID = uri.getQueryParameter("id");

				if (strexpID != null && !strexpID.equals("")) {

					try {
						Integer.parseInt(strexpID);
						SectionPrefix = "VWEXP";
						ExpId = strexpID;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// Any other devoteexp page opens POEXP, a code different from the DVEXP used for
				// the list.
				SectionPrefix = "POEXP";
			}
		} else if (url.toLowerCase().contains("/bhajan/?id=")) {
			// Hymn links are tested only after every section above. They take effect only when
			// none of the earlier patterns appears anywhere in the string.
			Uri uri = Uri.parse(url);
			String strHymnID = uri.getQueryParameter("id");

			if (strHymnID != null && !strHymnID.equals("")) {
				try {
					// The URL carries a database id, which is turned into the record's hymn number
					// through getBhaj_no. An unknown id still gives HYMNO, with hymn number "0"; a
					// non-numeric id throws before any prefix is set.
					int hymn_dbid = Integer.parseInt(strHymnID);
					dbhelper = new DorratiaBhajDBAdapter(context);
					Bhajan objbhajan = dbhelper
							.fetchbhajanbyDBID(hymn_dbid);

					if (objbhajan != null) {
						SectionPrefix = "HYMNO";
						BhajNo = String.valueOf(objbhajan.getBhaj_no());
					} else {
						SectionPrefix = "HYMNO";
						BhajNo = "0";
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (url.toLowerCase().contains("/bhajan/?title=")) {
			// The title form is looked up by its lowercased URL name, with no numeric check. A
			// missing record gives HYMNO with "0", as in the id form.
			Uri uri = Uri.parse(url);
			String strHymnID = uri.getQueryParameter("title");

			if (strHymnID != null && !strHymnID.equals("")) {

				try {
					dbhelper = new DorratiaBhajDBAdapter(context);
					Bhajan objbhajan = dbhelper
							.fetchbhajanbyURLName(strHymnID);

					if (objbhajan != null) {
						SectionPrefix = "HYMNO";
						BhajNo = String.valueOf(objbhajan.getBhaj_no());
					} else {
						SectionPrefix = "HYMNO";
						BhajNo = "0";
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (url.toLowerCase().contains("/login/") || url.toLowerCase().contains("/account/") || url.toLowerCase().contains("/my_corner/")) {

			/* Check Is User Loggedin */
			boolean isLoggedIn = false;

			// The user counts as logged in when the profile adapter's login cursor has at least
			// one row. The cursor is closed right after the count is read.
			try {
				BhajProfileDBAdapter dbProfile = new BhajProfileDBAdapter(context);
				Cursor cur = dbProfile.fetchlogin();

				if (cur != null
						&& cur.getCount() != 0) {
					isLoggedIn = true;
				}
				if (cur != null) {
					cur.close();
				}

				// /account/ is tested before /my_corner/, so a link with both opens MYACC. A plain
				// /login/ link for a signed-in user also opens MYACC.
				if (isLoggedIn) {

					/* User Already loggedin Redirect him to Either Account Page or Favorite Page */
					if (url.toLowerCase().contains("/account/")) {
						SectionPrefix = "MYACC";
					} else if (url.toLowerCase().contains("/my_corner/")) {
						SectionPrefix = "MYFAV";
					} else {
						SectionPrefix = "MYACC";
					}

				} else {

					/* User Not Loggedin So ask him to Login */
					SectionPrefix = "LOGIN";

				}
			} catch (Exception e) {
				// A profile database failure skips every assignment in this branch, so
				// SectionPrefix keeps its earlier value.
				e.printStackTrace();
			}


		} else {
			// Only the bare site root reaches HOME, for example the host with or without a
			// trailing slash. An unmatched path, or a link on another host, leaves SectionPrefix
			// as it was.
			if (url.toLowerCase().equals("") ||
					url.toLowerCase().equals("/")) {
				SectionPrefix = "HOME";
			}
		}

		// The copy includes any value a previous call on this same instance left in a field that
		// the current call did not set.
		DLObj.SectionPrefix = SectionPrefix;
		DLObj.BhajNo = BhajNo;
		DLObj.CatID = CatID;
		DLObj.CatName = CatName;
		DLObj.LangId = LangId;
		DLObj.ExpId = ExpId;
		return DLObj;
	}

}
