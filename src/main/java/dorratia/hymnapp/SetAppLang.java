/*
 * Offers three language buttons. Each one stores its code in the applang preferences, switches the
 * application resources' locale to it and restarts at Home in a new task. Other screens, such as
 * ViewExp, read the stored langname to choose their texts, so the codes written here must be ones
 * those screens expect.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Choice of the app language (first run, from Splash; and Settings): saves applang/langname,
 * applies it and opens Home.
 */
public class SetAppLang extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_app_lang);

        findViewById(R.id.lang_en).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLang("en");
            }
        });
        findViewById(R.id.lang_gu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLang("gu");
            }
        });
        findViewById(R.id.lang_hi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLang("hi");
            }
        });
    }

    void setLang(String lang) {
        // The "applang" file and the "langname" key must match what the screens reading the choice
        // use, or they fall back to their defaults.
        SharedPreferences.Editor editor = getSharedPreferences("applang", Context.MODE_PRIVATE).edit();
        editor.putString("langname", lang);
        // commit writes synchronously, so the value is saved before the task is cleared and Home
        // starts.
        editor.commit();

        // The application context's resources are updated, so activities started after this point
        // pick up the new locale.
        Resources res = getApplicationContext().getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(new Locale(lang));
        res.updateConfiguration(conf, res.getDisplayMetrics());

        Intent i = new Intent(SetAppLang.this, Home.class);
        // Clearing the task drops every screen shown in the old language, so the back key cannot
        // return to them.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
