-- karma_articles.db: the older article-only store (13 columns, read by position by DorraTiaArticleDBAdapter).
CREATE TABLE karma_articles(_id INTEGER PRIMARY KEY AUTOINCREMENT, artid INTEGER, cat_id INTEGER, art_text TEXT, art_by TEXT,
  art_img TEXT DEFAULT '', art_audio TEXT DEFAULT '', art_lang INTEGER, art_date TEXT, status TEXT, art_title TEXT,
  read_count INTEGER, artno INTEGER);
INSERT INTO karma_articles(artid,cat_id,art_text,art_by,art_img,art_audio,art_lang,art_date,status,art_title,read_count,artno) VALUES
 (303,21,'<p>Devotion begins with a single sincere prayer.</p>','Dr. Asha Verma','','',1,'2021-05-01','1','The Path of Devotion',20,1),
 (304,22,'<p>સેવા અને સમર્પણ ભક્તિના બે પાંખ છે.</p>','Dr. Asha Verma','','',2,'2021-05-08','1','સેવા અને સમર્પણ',9,2);
