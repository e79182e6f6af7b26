-- dorratia_contents.db: the other contents (aarti, articles, ... in sixteen sections), their sections and categories.
CREATE TABLE sections(sec_id INTEGER PRIMARY KEY, ename TEXT, gname TEXT, hname TEXT);
INSERT INTO sections VALUES (1,'Aarti','આરતી','आरती'),(2,'Articles','લેખ','लेख'),(4,'Conversations','વાર્તાલાપ','वार्तालाप'),
 (5,'Messages','સંદેશ','संदेश'),(6,'Namavali','નામાવલી','नामावली'),(7,'Para and Spiritual places','તીર્થ સ્થળો','तीर्थ स्थल'),
 (8,'Saints','સંતો','संत'),(9,'Stotra','સ્તોત્ર','स्तोत्र'),(10,'Sutra','સૂત્ર','सूत्र'),(11,'Mantra','મંત્ર','मंत्र'),
 (12,'Stuti','સ્તુતિ','स्तुति'),(13,'Shatakam','શતકમ્','शतकम्'),(14,'Tatva','તત્ત્વ','तत्त्व'),(15,'Garba','ગરબા','गरबा'),
 (16,'Para Medicine','પરા ચિકિત્સા','परा चिकित्सा');
CREATE TABLE categories(cat_id INTEGER PRIMARY KEY, sec_id INTEGER, ename TEXT, gname TEXT, hname TEXT);
INSERT INTO categories VALUES (11,1,'Morning Aarti','સવારની આરતી','प्रातः आरती'),(12,1,'Evening Aarti','સાંજની આરતી','संध्या आरती'),
 (21,2,'Devotion','ભક્તિ','भक्ति'),(22,2,'Service','સેવા','सेवा');
-- Read by position by DorraTiaContentDBAdapter; con_id is the id that ArticleDetails gets as "artid".
CREATE TABLE contents(_id INTEGER PRIMARY KEY AUTOINCREMENT, con_id INTEGER, sec_id INTEGER, cat_id INTEGER, con_title TEXT,
  con_titleg TEXT DEFAULT '', con_titleh TEXT DEFAULT '', con_text TEXT, con_by TEXT, con_img TEXT DEFAULT '',
  con_aud TEXT DEFAULT '', con_lang INTEGER, con_date TEXT, status TEXT, read_count INTEGER, con_uturl TEXT DEFAULT '',
  url_name TEXT, srno INTEGER);
INSERT INTO contents(con_id,sec_id,cat_id,con_title,con_titleg,con_titleh,con_text,con_by,con_img,con_aud,con_lang,con_date,status,read_count,con_uturl,url_name,srno) VALUES
 (301,1,12,'Evening Aarti','સાંજની આરતી','संध्या आरती','<p>Light the lamp and sing to the Lord.</p>','Traditional','','',1,'2021-06-01','1',15,'https://www.youtube.com/watch?v=cVid301abc','evening-aarti',1),
 (302,1,11,'Mangal Aarti','મંગળ આરતી','मंगल आरती','<p>મંગળ દીવો પ્રગટાવો.</p>','Traditional','','',2,'2021-06-08','1',8,'','mangal-aarti',2),
 (303,2,21,'The Path of Devotion','ભક્તિનો માર્ગ','भक्ति का मार्ग','<p>Devotion begins with a single sincere prayer.</p>','Dr. Asha Verma','','',1,'2021-05-01','1',20,'','path-of-devotion',1),
 (304,2,22,'Service and Surrender','સેવા અને સમર્પણ','सेवा और समर्पण','<p>સેવા અને સમર્પણ ભક્તિના બે પાંખ છે.</p>','Dr. Asha Verma','','',2,'2021-05-08','1',9,'','seva-ane-samarpan',2),
 (305,4,0,'A Talk on Faith','શ્રદ્ધા પર વાર્તાલાપ','श्रद्धा पर वार्तालाप','<p>Faith grows when we listen.</p>','Dr. Asha Verma','','',1,'2021-07-03','1',4,'','a-talk-on-faith',1),
 (306,5,0,'Remember Him Always','સદા સ્મરણ','सदा स्मरण','<p>Keep the Lord in your heart in every task.</p>','Dr. Asha Verma','','',1,'2021-04-02','1',12,'','remember-him-always',1),
 (307,5,0,'Peace Within','અંતરની શાંતિ','भीतर की शांति','<p>અંતરની શાંતિ જ સાચું સુખ છે.</p>','Dr. Asha Verma','','',2,'2021-04-09','1',7,'https://www.youtube.com/watch?v=cVid307abc','peace-within',2),
 (308,7,0,'The Holy River','પવિત્ર નદી','पवित्र नदी','<p>A place of prayer on the river bank.</p>','Dr. Asha Verma','','',1,'2021-08-01','1',3,'','the-holy-river',1),
 (309,7,0,'Temple on the Hill','ટેકરી પરનું મંદિર','पहाड़ी पर मंदिर','<p>ટેકરી પરનું પ્રાચીન મંદિર.</p>','Dr. Asha Verma','','',2,'2021-08-08','1',2,'','temple-on-the-hill',2),
 (310,9,0,'Stotra of Grace','કૃપા સ્તોત્ર','कृपा स्तोत्र','<p>कृपा करो प्रभु, कृपा करो।</p>','Traditional','','',3,'2021-09-01','1',6,'','stotra-of-grace',1),
 (311,11,0,'Mantra of Peace','શાંતિ મંત્ર','शांति मंत्र','<p>Om, peace, peace, peace.</p>','Traditional','','',1,'2021-09-08','1',11,'','mantra-of-peace',1),
 (312,15,0,'Garba of Joy','આનંદનો ગરબો','आनंद का गरबा','<p>ગરબે ઘૂમો આનંદથી.</p>','Traditional','','',2,'2021-10-01','1',5,'','garba-of-joy',1),
 (313,15,0,'Circle Dance','ગોળ નૃત્ય','गोल नृत्य','<p>Dance in a circle round the lamp.</p>','Traditional','','',1,'2021-10-08','1',3,'','circle-dance',2);
