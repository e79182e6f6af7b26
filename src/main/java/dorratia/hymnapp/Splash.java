/*
 * Shows an animated launch screen, then after a two-second delay prepares app data and decides
 * which activity to open. Before the layout is inflated, a language code saved in the applang
 * preferences is applied to the app resources through changeLocale. The delayed task starts a
 * registration service, repairs the database, and rebuilds the search cache in the default
 * preferences with fillSearch when GetListSearch finds none. It then routes the user. A launch
 * carrying a page extra is treated as a notification and mapped, directly or through GetDeepLink
 * for URL pages, to a target held in noti_intent. Other launches go to Home when a language is
 * saved, or to SetAppLang when none is.
 */
package dorratia.hymnapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Activity whose routing decisions are all made once, inside the delayed runnable posted from
 * onCreate.
 */
public class Splash extends AppCompatActivity {
    /**
     * Target chosen from the notification extras in the delayed runnable; it stays null until a
     * page code or deep-link prefix matches, and it is started only when the launch counts as a
     * notification.
     */
    Intent noti_intent;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before setContentView so the layout below inflates with the saved locale; an empty
        // value means no language has been chosen yet and the system locale is kept.
        String langname = this.getSharedPreferences("applang", Context.MODE_PRIVATE).getString("langname", "");
        if(!langname.equals("")) {
            changeLocale(this, langname);
        }
        setContentView(R.layout.activity_splash);

        // Build.VERSION.SDK is the API level as a string, so this is the same check as the nested
        // SDK_INT test. Clearing translucent status and enabling system bar background drawing are
        // what let setStatusBarColor take effect.
        if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            }
        }

        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        // The layout's background must be an AnimationDrawable, or this cast throws. A 10 ms enter
        // fade and a 5000 ms exit fade make each frame appear almost at once while the previous
        // one fades out slowly.
        AnimationDrawable animDrawable = (AnimationDrawable) backLayout.getBackground();
        animDrawable.setEnterFadeDuration(10);
        animDrawable.setExitFadeDuration(5000);
        animDrawable.start();
        final ImageView imgProfile = (ImageView) findViewById(R.id.img_profile);
        // The two animators run in sequence: alpha is held at 0.1 for 100 ms, then raised from 0.1
        // to 1 over 900 ms, so the image is fully visible about one second after start.
        ObjectAnimator AnimationFadeIn = ObjectAnimator.ofFloat(imgProfile, "alpha", 0.1f, 0.1f);
        AnimationFadeIn.setDuration(100);
        ObjectAnimator AnimationFadeOut = ObjectAnimator.ofFloat(imgProfile, "alpha", 0.1f, 1f);
        AnimationFadeOut.setDuration(900);
        final AnimatorSet AnimationSet = new AnimatorSet();
        AnimationSet.play(AnimationFadeOut).after(AnimationFadeIn);
        AnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        AnimationSet.start();


        // Handler() binds to the looper of the calling thread, here the main thread, so this
        // runnable and all the database and preference work in it run on the UI thread 2000 ms
        // after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception from starting the registration service is swallowed so the rest of
                // the launch sequence still runs.
                try {
                    Intent i = new Intent(Splash.this, RegistrationIntentService.class);
                    startService(i);
                }catch (Exception e)
                { }

                //Repair dB
                RepairDB rp = new RepairDB(Splash.this);
                // Runs before the search cache is checked, so fillSearch below reads the tables
                // only after RepairNow returns.
                rp.RepairNow();

                ArrayList<SearchAppObject> sec_array = new ArrayList<>();
                // GetListSearch yields an empty list both when nothing is stored and when the
                // stored JSON cannot be parsed, so either case triggers a full rebuild from the
                // three databases; a non-empty cache is left as it is.
                ArrayList<SearchAppObject> sa = GetListSearch();
                if (sa.isEmpty()) {
                    sec_array = fillSearch();
                }


                // Read again here; an empty value sends the user to SetAppLang below unless this
                // is a notification launch.
                String lang = Splash.this.getSharedPreferences("applang", Context.MODE_PRIVATE).getString("langname", "");
                boolean isNotification = false;
                Bundle extras = Splash.this.getIntent().getExtras();
                if (extras != null) {
                    // Only the presence of a page extra marks a notification launch; its value is
                    // checked later. A page value that is not a String would throw on this cast.
                    String todo = (String) extras.get("page");
                    if (todo != null) {
                        isNotification = true;
                    }
                }

                // Forcing en lets notification launches bypass the SetAppLang branch even when no
                // language is saved, and it is also the language passed to GetDeepLink. The UI
                // locale itself is not changed here.
                if (isNotification) {
                    lang = "en";
                }
                if (!lang.equals("")) {
                    String page = null;
                    String hymnno = null;
                    String webview_url = null;
                    String opentab = null;
                    // A launch without extras cannot be a notification, so it reaches the plain
                    // Home start below.
                    if (extras != null) {

                        // All four extras are optional; each stays null when the notification
                        // omits it.
                        page = (String) extras.get("page");
                        hymnno = (String) extras.get("hymnno");
                        webview_url = (String) extras.get("url");
                        opentab = (String) extras.get("urlopen");

                        String sec_from_noti  = page;
                        if (page != null) {
                            // Page codes match case-insensitively after trimming, so " allhm"
                            // becomes "ALLHM" and opens AllHymns.
                            if (sec_from_noti.toUpperCase().trim().equals("HOME")) {
                                noti_intent = new Intent(Splash.this, Home.class);
                            } else if (sec_from_noti.toUpperCase().trim().equals("ALLHM")) {
                                noti_intent = new Intent(Splash.this, AllHymns.class);
                            } else if (sec_from_noti.toUpperCase().trim().equals("AUDHM")) {
                                noti_intent = new Intent(Splash.this, HymnsAudio.class);
                            } else if (sec_from_noti.toUpperCase().trim().equals("CATHM")) {
                                noti_intent = new Intent(Splash.this, HymnsCategory.class);
                            } else if (sec_from_noti.toUpperCase().trim().equals("LANHM")) {
                                noti_intent = new Intent(Splash.this, SelectLanguage.class);
                            } else if (sec_from_noti.toUpperCase().trim().equals("ABTKA")) {
                                noti_intent = new Intent(Splash.this, AboutKaka.class);
                            } else if (sec_from_noti.toUpperCase().trim().equals("TEACH")) {
                                noti_intent = new Intent(Splash.this, Teachings.class);
                            } else if (sec_from_noti.toUpperCase().trim().equals("PUBLI")) {
                                noti_intent = new Intent(Splash.this, Publications_New.class);
                            }  else if (sec_from_noti.toUpperCase().trim().equals("IMGAL")) {
                                noti_intent = new Intent(Splash.this, ImageGallery.class);
                            } else if (sec_from_noti.toUpperCase().trim().equals("CONCT")) {
                                noti_intent = new Intent(Splash.this, ContactUs.class);
                            } else if (sec_from_noti.toUpperCase().trim().equals("DVEXP")) {
                                noti_intent = new Intent(Splash.this, ListExp.class);
                            } else if (sec_from_noti.toUpperCase().trim().equals("POEXP")) {
                                noti_intent = new Intent(Splash.this, PostExp.class);
                            }else if(sec_from_noti.toUpperCase().trim().equals("HYMNO")) {
                                // HYMNO opens a single hymn when hymnno is given; the value must
                                // be a decimal integer string, since Integer.parseInt throws
                                // NumberFormatException otherwise. Without it the full hymn list
                                // is shown.
                                if(hymnno != null)
                                    {
                                        noti_intent = new Intent(Splash.this, BhajanDetails.class);
                                        noti_intent.putExtra("bhajno", Integer.parseInt(hymnno));
                                    }
                                else
                                    {
                                        noti_intent = new Intent(Splash.this, AllHymns.class);
                                    }

                            }else if(sec_from_noti.toUpperCase().trim().equals("URL")) {

                                    // ProcessDeepLink must run before the checks below, which read
                                    // the parser's SectionPrefix, BhajNo, CatID, CatName, LangId
                                    // and ExpId fields; SectionPrefix is compared with equals, so
                                    // it is expected to be non-null.
                                    GetDeepLink parser = new GetDeepLink();
                                    parser.ProcessDeepLink(webview_url, Splash.this, lang);
                                // An empty prefix means the URL was not mapped to an app section,
                                // so the link is shown through OpenNotLink. opentab becomes out
                                // only when urlopen equals "out" ignoring case and surrounding
                                // spaces; any other value, or none, gives in.
                                if(parser.SectionPrefix.equals("")) {
                                    noti_intent = new Intent(Splash.this, OpenNotLink.class);
                                    noti_intent.putExtra("title", getResources().getString(R.string.app_name));
                                    noti_intent.putExtra("weburl", webview_url);
                                    if(opentab != null) {
                                        if (opentab.trim().toLowerCase().equals("out"))
                                            noti_intent.putExtra("opentab", "out");
                                        else
                                            noti_intent.putExtra("opentab", "in");
                                    }else
                                    {
                                        noti_intent.putExtra("opentab", "in");
                                    }

                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("HOME")){
                                    noti_intent = new Intent(Splash.this, Home.class);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("ALLHM")){
                                    noti_intent = new Intent(Splash.this, AllHymns.class);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("AUDHM")){
                                    noti_intent = new Intent(Splash.this, HymnsAudio.class);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("CATHM")){
                                    noti_intent = new Intent(Splash.this, HymnsCategory.class);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("LANHM")) {
                                    noti_intent = new Intent(Splash.this, SelectLanguage.class);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("ABTKA")) {
                                    noti_intent = new Intent(Splash.this, AboutKaka.class);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("TEACH")) {
                                    noti_intent = new Intent(Splash.this, Teachings.class);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("PUBLI")) {
                                    noti_intent = new Intent(Splash.this, Publications_New.class);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("IMGAL")) {
                                    noti_intent = new Intent(Splash.this, ImageGallery.class);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("CONCT")) {
                                    noti_intent = new Intent(Splash.this, ContactUs.class);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("LOGIN")) {
                                    noti_intent = new Intent(Splash.this, EnterScreen.class);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("MYACC")) {
                                    noti_intent = new Intent(Splash.this, MyAccount.class);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("MYFAV")) {
                                    noti_intent = new Intent(Splash.this, FavHymns.class);
                                }
                                else if(parser.SectionPrefix.toUpperCase().trim().equals("DVEXP")) {
                                    noti_intent = new Intent(Splash.this, ListExp.class);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("POEXP")) {
                                    noti_intent = new Intent(Splash.this, PostExp.class);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("AARTI")) {
                                    // Article-type sections all open Articles and differ only in
                                    // the section number, which uses the same codes as getSec_id
                                    // in fillSearch: 1 for aarti, 2 for articles, 4 to 16 for the
                                    // rest. For example, STOTRA passes 9.
                                    noti_intent = new Intent(Splash.this, Articles.class);
                                    noti_intent.putExtra("section", 1);
                                }
                                else if(parser.SectionPrefix.toUpperCase().trim().equals("AARTI")) {
                                    noti_intent = new Intent(Splash.this, Articles.class);
                                    noti_intent.putExtra("section", 1);
                                }
                                else if(parser.SectionPrefix.toUpperCase().trim().equals("ARTICLE")) {
                                    noti_intent = new Intent(Splash.this, Articles.class);
                                    noti_intent.putExtra("section", 2);
                                }
                                else if(parser.SectionPrefix.toUpperCase().trim().equals("CONVPARA")) {
                                    noti_intent = new Intent(Splash.this, Articles.class);
                                    noti_intent.putExtra("section", 4);
                                }
                                else if(parser.SectionPrefix.toUpperCase().trim().equals("MSGPARA")) {
                                    noti_intent = new Intent(Splash.this, Articles.class);
                                    noti_intent.putExtra("section", 5);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("NAMA")) {
                                    noti_intent = new Intent(Splash.this, Articles.class);
                                    noti_intent.putExtra("section", 6);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("SPIPARA")) {
                                    noti_intent = new Intent(Splash.this, Articles.class);
                                    noti_intent.putExtra("section", 7);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("SAINT")) {
                                    noti_intent = new Intent(Splash.this, Articles.class);
                                    noti_intent.putExtra("section", 8);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("STOTRA")) {
                                    noti_intent = new Intent(Splash.this, Articles.class);
                                    noti_intent.putExtra("section", 9);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("SUTRA")) {
                                    noti_intent = new Intent(Splash.this, Articles.class);
                                    noti_intent.putExtra("section", 10);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("MANTRA")) {
                                    noti_intent = new Intent(Splash.this, Articles.class);
                                    noti_intent.putExtra("section", 11);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("STUTI")) {
                                    noti_intent = new Intent(Splash.this, Articles.class);
                                    noti_intent.putExtra("section", 12);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("SHATAK")) {
                                    noti_intent = new Intent(Splash.this, Articles.class);
                                    noti_intent.putExtra("section", 13);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("TATVA")) {
                                    noti_intent = new Intent(Splash.this, Articles.class);
                                    noti_intent.putExtra("section", 14);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("GARBA")) {
                                    noti_intent = new Intent(Splash.this, Articles.class);
                                    noti_intent.putExtra("section", 15);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("PARAMEDI")) {
                                    noti_intent = new Intent(Splash.this, Articles.class);
                                    noti_intent.putExtra("section", 16);
                                }else if(parser.SectionPrefix.toUpperCase().trim().equals("QUOTES")) {
                                    noti_intent = new Intent(Splash.this, AllQuotes.class);
                                }
                                else if(parser.SectionPrefix.toUpperCase().trim().equals("VWEXP")) {
                                    if(!parser.ExpId.equals(""))
                                    {
                                        noti_intent = new Intent(Splash.this, ListExp.class);
                                    }else
                                    {
                                        noti_intent = new Intent(Splash.this, ListExp.class);
                                    }
                                }
                                else if(parser.SectionPrefix.toUpperCase().trim().equals("HYMNO")) {
                                    // Id-bearing prefixes open a detail screen when the parser
                                    // found an id and a list screen otherwise. Each non-empty id
                                    // must parse as an int; for example, BhajNo "12" opens
                                    // BhajanDetails with bhajno 12.
                                    if(!parser.BhajNo.equals(""))
                                    {
                                        noti_intent = new Intent(Splash.this, BhajanDetails.class);
                                        noti_intent.putExtra("bhajno", Integer.parseInt(parser.BhajNo));
                                    }else
                                    {
                                        noti_intent = new Intent(Splash.this, AllHymns.class);
                                    }
                                }
                                else if(parser.SectionPrefix.toUpperCase().trim().equals("VIWCAT")) {
                                    if(!parser.CatID.equals(""))
                                    {
                                        // Category links carry both the numeric id and the display
                                        // name taken from the parser.
                                        noti_intent = new Intent(Splash.this, HymnsCatlist.class);
                                        noti_intent.putExtra("catid", Integer.parseInt(parser.CatID));
                                        noti_intent.putExtra("catname", parser.CatName);
                                    }else
                                    {
                                        noti_intent = new Intent(Splash.this, HymnsCategory.class);
                                    }
                                }
                                else if(parser.SectionPrefix.toUpperCase().trim().equals("VIWLAN")) {
                                    if(!parser.LangId.equals(""))
                                    {
                                        noti_intent = new Intent(Splash.this, HymnsLanguage.class);
                                        // The parsed language id is passed under the extra key E.
                                        noti_intent.putExtra("E", Integer.parseInt(parser.LangId));
                                    }else
                                    {
                                        noti_intent = new Intent(Splash.this, SelectLanguage.class);
                                    }
                                }
                                else if(parser.SectionPrefix.toUpperCase().trim().equals("VWAARTI")
                                        || parser.SectionPrefix.toUpperCase().trim().equals("VWGARBA")
                                        || parser.SectionPrefix.toUpperCase().trim().equals("VWNAMA")
                                        || parser.SectionPrefix.toUpperCase().trim().equals("VWSHATAK")
                                        || parser.SectionPrefix.toUpperCase().trim().equals("VWSTOTRA")
                                        || parser.SectionPrefix.toUpperCase().trim().equals("VWSTUTI")
                                        || parser.SectionPrefix.toUpperCase().trim().equals("VWTATVA")
                                        || parser.SectionPrefix.toUpperCase().trim().equals("VWARTICLE")
                                        || parser.SectionPrefix.toUpperCase().trim().equals("VWCONVPARA")
                                        || parser.SectionPrefix.toUpperCase().trim().equals("VWMANTRA")
                                        || parser.SectionPrefix.toUpperCase().trim().equals("VWMSGPARA")
                                        || parser.SectionPrefix.toUpperCase().trim().equals("VWPARAMEDI")
                                        || parser.SectionPrefix.toUpperCase().trim().equals("VWSPIPARA")
                                        || parser.SectionPrefix.toUpperCase().trim().equals("VWSAINT")
                                        || parser.SectionPrefix.toUpperCase().trim().equals("VWSUTRA")) {
                                    // Every VW-prefixed content section opens the same
                                    // ArticleDetails screen with ExpId as artid; the section
                                    // itself is not passed on, and an empty ExpId falls back to
                                    // SelectLanguage.
                                    if (!parser.ExpId.equals("")) {
                                        noti_intent = new Intent(Splash.this, ArticleDetails.class);
                                        noti_intent.putExtra("artid", Integer.parseInt(parser.ExpId));
                                    }else
                                        {
                                        noti_intent = new Intent(Splash.this, SelectLanguage.class);
                                    }
                                }
                                else if(parser.SectionPrefix.toUpperCase().trim().equals("VWQUOTE")) {
                                    if(!parser.ExpId.equals(""))
                                    {
                                        // Quote links reuse ExpId as the quote number.
                                        noti_intent = new Intent(Splash.this, QuoteDetails.class);
                                        noti_intent.putExtra("quoteno", Integer.parseInt(parser.ExpId));
                                    }else
                                    {
                                        noti_intent = new Intent(Splash.this, SelectLanguage.class);
                                    }
                                }else {
                                    // A prefix not listed above is treated like an empty one: the
                                    // raw URL is opened in OpenNotLink with the same opentab rule.
                                    noti_intent = new Intent(Splash.this, OpenNotLink.class);
                                    noti_intent.putExtra("title", getResources().getString(R.string.app_name));
                                    noti_intent.putExtra("weburl", webview_url);
                                    if(opentab != null) {
                                        if (opentab.trim().toLowerCase().equals("out"))
                                            noti_intent.putExtra("opentab", "out");
                                        else
                                            noti_intent.putExtra("opentab", "in");
                                    }else
                                    {
                                        noti_intent.putExtra("opentab", "in");
                                    }
                                }
                            }else {
                                noti_intent = new Intent(Splash.this, Home.class);
                            }
                            // NEW_TASK together with CLEAR_TASK starts the target as the root of a
                            // fresh task, removing Splash and any earlier activities from the back
                            // stack, so Back from the target leaves the app.
                            noti_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                    }

                                // Normal launches with a saved language go to Home without these
                                // flags; only notification launches start the intent chosen above.
                                if(!isNotification){
                                    Intent i = new Intent(Splash.this, Home.class);
                                    startActivity(i);
                                }
                                else {

                                    startActivity(noti_intent);
                                }

                }else
                {
                    // No saved language and no notification: the user has to pick a language
                    // first.
                    Intent i = new Intent(Splash.this, SetAppLang.class);
                    startActivity(i);
                }

            }
        }, 2000);
    }

    /**
     * Builds the in-app search index from all bhajans, quotes and content rows, in that order.
     * Each entry is tagged BT, QT or OCT and carries the record's id as a string. The list is
     * stored as JSON under search_array in the default preferences and then returned. It is called
     * only when GetListSearch finds nothing usable.
     */
    private ArrayList<SearchAppObject> fillSearch() {
        ArrayList<SearchAppObject> ret_data = new ArrayList<>();
        DorratiaBhajDBAdapter bd = new DorratiaBhajDBAdapter(this);
        ArrayList<Bhajan> bhajanlist = bd.fetchallbhajans();
        for(int i=0;i<bhajanlist.size();i++)
        {
            // Bhajans use the hymn number as id and keep both the title and the English title.
            SearchAppObject sa = new SearchAppObject("BT",bhajanlist.get(i).getTitle(),String.valueOf(bhajanlist.get(i).getBhaj_no()),bhajanlist.get(i).getengTitle(),"bhajan");
            ret_data.add(sa);
        }
        DorratiaQuoteDBAdapter qd = new DorratiaQuoteDBAdapter(this);
        ArrayList<Quote> quotelist = qd.fetchallquotes();
        for(int i=0;i<quotelist.size();i++)
        {
            // Quotes have one title, so it fills both title slots; the id is the database id.
            SearchAppObject sa = new SearchAppObject("QT",quotelist.get(i).getquote_title(),String.valueOf(quotelist.get(i).getDBID()),quotelist.get(i).getquote_title(),"quote");
            ret_data.add(sa);
        }
        DorraTiaContentDBAdapter cd = new DorraTiaContentDBAdapter(this);
        ArrayList<DorraTiaContents> contentlist = cd.getAllCONData();
        for(int i=0;i<contentlist.size();i++)
        {
            // The content type is derived from the section id; section 3 and any value outside 1
            // to 16 get an empty type. For example, a row with sec_id 9 is stored with type
            // stotra.
            String type = "";
            if(contentlist.get(i).getSec_id() == 1)type="aarti";
            else if(contentlist.get(i).getSec_id() == 2)type="articles";
            else if(contentlist.get(i).getSec_id() == 4)type="conv_para";
            else if(contentlist.get(i).getSec_id() == 5)type="msg_para";
            else if(contentlist.get(i).getSec_id() == 6)type="namavali";
            else if(contentlist.get(i).getSec_id() == 7)type="spiritual_para";
            else if(contentlist.get(i).getSec_id() == 8)type="saints";
            else if(contentlist.get(i).getSec_id() == 9)type="stotra";
            else if(contentlist.get(i).getSec_id() == 10)type="sutra";
            else if(contentlist.get(i).getSec_id() == 11)type="mantra";
            else if(contentlist.get(i).getSec_id() == 12)type="stuti";
            else if(contentlist.get(i).getSec_id() == 13)type="shatakam";
            else if(contentlist.get(i).getSec_id() == 14)type="tatva";
            else if(contentlist.get(i).getSec_id() == 15)type="garba";
            else if(contentlist.get(i).getSec_id() == 16)type="para_medicine";
            SearchAppObject sa = new SearchAppObject("OCT",contentlist.get(i).getCon_title(),String.valueOf(contentlist.get(i).getCon_id()),contentlist.get(i).getCon_title(),type);
            ret_data.add(sa);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefEdit = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(ret_data);
        prefEdit.putString("search_array",json);
        // commit writes synchronously, so the cache is on disk before routing continues; the JSON
        // holds every entry, so its size grows with the databases.
        prefEdit.commit();

        return ret_data;
    }

    /**
     * Reads back the list stored by fillSearch. An absent key gives the empty default string and
     * so an empty list. Any Gson failure is logged and also yields an empty list, which makes the
     * caller rebuild the index.
     */
    private ArrayList<SearchAppObject> GetListSearch() {
        ArrayList<SearchAppObject> ret_arr = new ArrayList<>();
        try{
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            Gson gson = new Gson();
            String json = prefs.getString("search_array", "");
            if(!json.equals("")) {
                ret_arr = gson.fromJson(json, new TypeToken<List<SearchAppObject>>() {}.getType());
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
            ret_arr = new ArrayList<>();
        }

        return ret_arr;
    }


    /**
     * Sets the given language code, lower-cased, on the current configuration and pushes it into
     * these Resources, so strings and layouts loaded afterwards from this context use it; for
     * example, "EN" becomes locale "en". It has to run before setContentView to affect the splash
     * layout.
     */
    public void changeLocale(Context context,String lang) {

        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(new Locale(lang.toLowerCase()));
        res.updateConfiguration(conf, dm);
    }


}
