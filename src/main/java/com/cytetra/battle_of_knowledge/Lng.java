/*
 * Language picker screen. open_ar, open_fr and open_en each call setLocale with a language code.
 * The other handlers open the rating screen or the Avatar screen, or hand this activity to pr for
 * sharing and privacy.
 */
package com.cytetra.battle_of_knowledge;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class Lng extends AppCompatActivity {
    private SoundPlayer sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lng);
        getSupportActionBar().hide();
        sound = new SoundPlayer(this);
    }

    public void open_ar(View view) {
        this.setLocale("ar");
    }

    public void open_fr(View view) {
        this.setLocale("fr");
    }

    public void open_en(View view) {
        this.setLocale("en");
    }

    /**
     * Changes the app Resources configuration, so later string lookups use this language.
     * get_one_qts also filters questions by the locale's language, such as "ar", "fr" or "en".
     * The Start screen opens afterwards.
     */
    public void setLocale(String lang) {

        // The button sound plays before the configuration change and before Start opens.
        sound.play_sound_btn();
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // updateConfiguration does not recreate this activity; Start is opened afterwards so it
        // loads its strings under the new locale.
        res.updateConfiguration(conf, dm);
        startActivity(new Intent(this,Start.class));


    }

    public void review(View view){
        startActivity(new Intent(this,Raiting.class));
    }
    /**
     * share3 and share make the same call.
     */
    public void share3(View view) {
        pr.share(this);
    }
    public void privacy(View view) {
        pr.privacy(this);
    }

    public void open(View view) {
        startActivity(new Intent(this,Avatar.class));
    }

    public void share(View view) {
        pr.share(this);
    }
}
