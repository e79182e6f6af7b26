-- dorratia_bhajans.db: the hymns (read by position by DorratiaBhajDBAdapter), their categories and the language names.
CREATE TABLE bhajans(_id INTEGER PRIMARY KEY AUTOINCREMENT, dbid INTEGER, cat_id INTEGER, uni_title TEXT, lang_id INTEGER,
  bhaj_date TEXT, bhaj_no INTEGER, audio_file TEXT DEFAULT '', utube_url TEXT DEFAULT '', eng_title TEXT DEFAULT '', url_name TEXT);
CREATE TABLE bhajan_cat(_id INTEGER PRIMARY KEY AUTOINCREMENT, cat_id INTEGER, cat_name TEXT, priority INTEGER, ename TEXT,
  gname TEXT, hname TEXT, cat_image TEXT DEFAULT '');
-- lang_id 0 is the "all languages" entry that heads every language list.
CREATE TABLE languages(lang_id INTEGER PRIMARY KEY, lang_name TEXT);
INSERT INTO languages VALUES (0,'All Languages'),(1,'English'),(2,'Gujarati'),(3,'Hindi'),(4,'Marathi');
INSERT INTO bhajan_cat(cat_id,cat_name,priority,ename,gname,hname,cat_image) VALUES
 (1,'Prarthana',1,'Prayer','પ્રાર્થના','प्रार्थना','cat1.jpg'),
 (2,'Bhakti',2,'Devotion','ભક્તિ','भक्ति','cat2.jpg'),
 (3,'Utsav',3,'Festival','ઉત્સવ','उत्सव','cat3.jpg');
INSERT INTO bhajans(dbid,cat_id,uni_title,lang_id,bhaj_date,bhaj_no,audio_file,utube_url,eng_title,url_name) VALUES
 (101,1,'Morning Prayer',1,'2020-01-05',1,'','https://www.youtube.com/watch?v=hVid101abc','','morning-prayer'),
 (102,1,'સવારની પ્રાર્થના',2,'2020-01-12',2,'','','Prayer of the Dawn','savar-ni-prarthana'),
 (103,2,'भक्ति का दीप',3,'2020-02-02',3,'','','Lamp of Devotion','bhakti-ka-deep'),
 (104,2,'Lord of Mercy',1,'2020-02-09',4,'','','','lord-of-mercy'),
 (105,3,'ઉત્સવનો આનંદ',2,'2020-03-01',5,'','https://www.youtube.com/watch?v=hVid105abc','Joy of the Festival','utsav-no-anand'),
 (106,3,'दीपों का उत्सव',3,'2020-03-08',6,'','https://www.youtube.com/watch?v=hVid106abc','Festival of Lamps','deepon-ka-utsav'),
 (107,3,'Song of Light',1,'2020-04-05',7,'','','','song-of-light'),
 (108,1,'પ્રભુ તારું નામ',2,'2020-04-12',9795,'','','Your Name, O Lord','prabhu-taru-naam');
