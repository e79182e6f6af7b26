-- message_conversation.db: the older store of messages (section 5), read by position by MessageConversationDbAdapter.
CREATE TABLE message_conversation(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, cat_id INTEGER, msg_text TEXT, msg_by TEXT,
  msg_img TEXT DEFAULT '', msg_audio TEXT DEFAULT '', msg_lang INTEGER, msg_date TEXT, status TEXT, read_count INTEGER,
  msg_title TEXT, utube_img TEXT DEFAULT '', utube_name TEXT DEFAULT '', utube_url TEXT DEFAULT '', msgno INTEGER);
INSERT INTO message_conversation(id,cat_id,msg_text,msg_by,msg_img,msg_audio,msg_lang,msg_date,status,read_count,msg_title,utube_img,utube_name,utube_url,msgno) VALUES
 (401,0,'<p>Keep the Lord in your heart in every task.</p>','Dr. Asha Verma','','',1,'2021-04-02','1',12,'Remember Him Always','','','',1),
 (402,0,'<p>દરેક કાર્યમાં પ્રભુને યાદ રાખો.</p>','Dr. Asha Verma','','',2,'2021-04-09','1',7,'સદા સ્મરણ','','','',2);
