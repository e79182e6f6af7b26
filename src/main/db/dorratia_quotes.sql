-- dorratia_quotes.db: the quotes, 18 columns in the order DorratiaQuoteDBAdapter reads them; cat_id uses the hymn categories.
CREATE TABLE quotes(_id INTEGER PRIMARY KEY AUTOINCREMENT, dbid INTEGER, cat_id INTEGER, quote_text TEXT, quote_by TEXT,
  quote_img TEXT DEFAULT '', quote_audio TEXT DEFAULT '', quote_lang INTEGER, quote_date TEXT, quote_title TEXT, status TEXT,
  utube_url TEXT DEFAULT '', quoteno TEXT, eseq INTEGER, hseq INTEGER, gseq INTEGER, eng_trans TEXT DEFAULT '', url_name TEXT);
INSERT INTO quotes(dbid,cat_id,quote_text,quote_by,quote_img,quote_audio,quote_lang,quote_date,quote_title,status,utube_url,quoteno,eseq,hseq,gseq,eng_trans,url_name) VALUES
 (1,1,'Pray with a quiet heart, and the day will be quiet too.','Dr. Asha Verma','','https://www.youtube.com/watch?v=qVid201abc',1,'2021-01-05','A Quiet Heart','1','https://www.youtube.com/watch?v=qVid201abc','1',1,1,1,'','a-quiet-heart'),
 (2,1,'Gratitude turns what we have into enough.','Dr. Asha Verma','','',1,'2021-01-12','Gratitude','1','','2',2,2,2,'','gratitude'),
 (3,2,'Serve others and you serve the Lord.','Dr. Asha Verma','','',1,'2021-02-02','Service','1','','3',3,3,3,'','service'),
 (4,1,'પ્રાર્થના મનને શાંત કરે છે.','Dr. Asha Verma','','https://www.youtube.com/watch?v=qVid204abc',2,'2021-02-09','શાંત મન','1','https://www.youtube.com/watch?v=qVid204abc','4',4,4,4,'Prayer calms the mind.','shant-man'),
 (5,2,'ભક્તિ એ પ્રેમનો માર્ગ છે.','Dr. Asha Verma','','',2,'2021-03-01','ભક્તિનો માર્ગ','1','','5',5,5,5,'Devotion is the path of love.','bhakti-no-marg'),
 (388,2,'સેવા એ જ સાચી પૂજા છે.','Dr. Asha Verma','','',2,'2021-03-08','સાચી પૂજા','1','','6',6,6,6,'Service is the true worship.','sachi-puja');
