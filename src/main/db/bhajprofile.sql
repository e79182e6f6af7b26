-- bhajprofile.db: the signed-in profile (one row = signed in; none shipped) and the book cart (read by position).
CREATE TABLE bhajprofile(_id INTEGER PRIMARY KEY AUTOINCREMENT, user_title TEXT, profilepic TEXT, first_name TEXT,
  last_name TEXT, uaddress TEXT, country TEXT, mob_coun_code TEXT, mobileno TEXT, everify TEXT, mverify TEXT, uemail TEXT);
CREATE TABLE book_cart(_id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER, title TEXT, image TEXT, quantity INTEGER);
