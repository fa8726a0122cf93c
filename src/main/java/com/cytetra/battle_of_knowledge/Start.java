/*
 * Main menu that opens the other screens, toggles two static sound flags, shares the app text and
 * shows the player's avatar. onCreate resets War1's soldier counts to 3 and prepares the database
 * with checkdb. It then reads the avatar from the params table and sends the player to Avatar when
 * none is stored. The sound flags live only in static fields, so any class can read them, as
 * SoundPlayer does with sound_effect.
 */
package com.cytetra.battle_of_knowledge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;

public class Start extends AppCompatActivity {
    /**
     * 1 means on and 0 means off. The value lasts for the life of the process and is not written
     * to the database here.
     */
    public static int sound_bg = 1;
    /**
     * SoundPlayer checks this before each effect, and only the value 1 plays sound.
     */
    public static int sound_effect = 1;
    private AdView mAdView;
    ImageView sound_effect_check, sound_bg_check,img_my_avatar;
    String my_avatar = "";

    pr prInstance;
    DatabaseHelper myDbHelper;
    Cursor c = null;

    private SoundPlayer sound;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        getSupportActionBar().hide();
        sound_effect_check = findViewById(R.id.sound_effect_check);
        sound_bg_check = findViewById(R.id.sound_bg_check);
        sound = new SoundPlayer(Start.this);
        img_my_avatar = findViewById(R.id.img_my_avatar);

        // These are the static counts War1 reads, so coming back through this menu restarts both
        // at three.
        War1.my_soliders_nb = 3;
        War1.sys_soliders_nb = 3;

        // This has to come before show_my_avatar, whose get_my_avatar call needs the myDbHelper
        // that checkdb assigns.
        checkdb();
        show_my_avatar();
        initial_ads();
        get_bnr();
    }

    public void initial_ads() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    public void get_bnr() {
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(pr.get_bnr());
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        LinearLayout lnr = findViewById(R.id.adView);
        lnr.addView(mAdView);
    }


    /**
     * A stored value is used directly as a drawable name. getIdentifier returns 0 when no drawable
     * matches it.
     */
    public void show_my_avatar() {
        String my_avatar = get_my_avatar();
        if (my_avatar.equals("0")) {
            Intent myIntent = new Intent(Start.this, Avatar.class);
            Start.this.startActivity(myIntent);
       } else {
            img_my_avatar.setImageResource(getResources().getIdentifier(my_avatar, "drawable", getPackageName()));
        }
    }
    /**
     * Returns val1 for key 'avatar', or "0" (none chosen) when no row is found or the query throws.
     */
    public String get_my_avatar() {
        myDbHelper.openDataBase();
        try {
            String query = "select val1 from params where key = 'avatar'";
            c = myDbHelper.row_query(query);
            // The found-row path closes the cursor and helper before returning. The other paths
            // fall through to the close below.
            if (c.moveToFirst()) {
                String my_avatar = c.getString(0);
                c.close();
                myDbHelper.close();
                return my_avatar;
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        myDbHelper.close();
        return "0";
    }

    public void open_individual_game(View view) {
        sound.play_sound_btn();
        Intent myIntent = new Intent(Start.this, Game_collect_puints.class);
        Start.this.startActivity(myIntent);
    }

    public void open_battle_game(View view) {
        sound.play_sound_btn();
        Intent myIntent = new Intent(Start.this, Story.class);
        Start.this.startActivity(myIntent);
    }

    public void open_settings(View view) {
        sound.play_sound_btn();
        Intent myIntent = new Intent(Start.this, Settings.class);
        Start.this.startActivity(myIntent);
    }

    /**
     * Flips between 0 and 1 and swaps the check or uncheck icon to match. The icon changes only
     * here, on a tap.
     */
    public void sound_bg(View view) {
        if (sound_bg == 0) {
            sound_bg = 1;
            sound_bg_check.setImageResource(R.drawable.check);
        } else {
            sound_bg = 0;
            sound_bg_check.setImageResource(R.drawable.uncheck);
        }
    }

    /**
     * Same toggle for effects. SoundPlayer reads the new value on its next play call.
     */
    public void sound_ef(View view) {
        if (sound_effect == 0) {
            sound_effect = 1;
            sound_effect_check.setImageResource(R.drawable.check);
        } else {
            sound_effect = 0;
            sound_effect_check.setImageResource(R.drawable.uncheck);
        }
    }

    public void review1(View view) {
        Intent myIntent = new Intent(Start.this, Raiting.class);
        Start.this.startActivity(myIntent);
    }

    /**
     * Sends plain text made of the app name, a newline, the description and then pr.link, to an
     * app that handles ACTION_SEND.
     */
    public void share1(View view) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        String shareBody = getResources().getString(R.string.app_desc);

        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n" + shareBody + " \n " + pr.link + " ");
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }

    /**
     * If no app can view the URI parsed from pr.link_privacy, startActivity throws
     * ActivityNotFoundException, which is caught and shown as a long Toast.
     */
    public void open_privacy(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pr.link_privacy));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(Start.this, "No application can handle this request." + " Please install a webbrowser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    public void open_avatar(View view) {
        Intent myIntent = new Intent(Start.this, Avatar.class);
        Start.this.startActivity(myIntent);
    }


    /**
     * If createDataBase fails, the activity aborts with an Error. An SQLException from
     * openDataBase is rethrown unchanged.
     */
    public void checkdb() {
        myDbHelper = new DatabaseHelper(Start.this);
        try {
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    public void open_statistics(View view){
        Intent myIntent = new Intent(Start.this, Statistics.class);
        Start.this.startActivity(myIntent);
    }

    public void open_archive(View view){
        Intent myIntent = new Intent(Start.this, Archive.class);
        Start.this.startActivity(myIntent);
    }

    public void go_lngs(View view){
        Intent myIntent = new Intent(Start.this, Lng.class);
        Start.this.startActivity(myIntent);
    }




    }
