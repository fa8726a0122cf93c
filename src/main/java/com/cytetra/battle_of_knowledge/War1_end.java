/*
 * Shows the result of the first battle. Soldier counts are read from static fields of War1 and
 * shown with a verdict text, beside the player's avatar and the robot opponent and country read
 * from the bundled SQLite database. checkdb creates the database helper before any query. Each
 * query method opens and closes the helper around its own cursor, and they all share the field c.
 * Background music is created in onResume and stopped and released in onPause. war2_start leads on
 * to the second battle.
 */
package com.cytetra.battle_of_knowledge;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;

public class War1_end extends AppCompatActivity {
    private AdView mAdView;
    TextView sys_soliders_nb;
    TextView my_soliders_nb;
    /**
     * Created in checkdb. Every query method below depends on it.
     */
    DatabaseHelper myDbHelper;
    /**
     * Cursor shared by get_my_avatar and get_cuncurrent_info. Each of them closes it after
     * reading.
     */
    Cursor c = null;
    TextView txt_note_about_nb;
    TextView country_name;
    TextView concurrent_name;
    ImageView img_my_avatar;
    ImageView concurrent_img;
    ImageView my_solider;
    ImageView sys_solider;
    LinearLayout panel_me;

    /**
     * Replaced on every onResume and released on every onPause.
     */
    MediaPlayer media_player;
    private SoundPlayer sound;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_war1_end);
        getSupportActionBar().hide();
        sound=new SoundPlayer(this);
        country_name=findViewById(R.id.country_name);
        concurrent_name=findViewById(R.id.concurrent_name);
        img_my_avatar=findViewById(R.id.img_my_avatar);
        concurrent_img=findViewById(R.id.concurrent_img);

        my_soliders_nb=findViewById(R.id.my_soliders_nb);
        sys_soliders_nb=findViewById(R.id.sys_soliders_nb);
        sys_solider=findViewById(R.id.sys_solider);
        my_solider=findViewById(R.id.my_solider);
        panel_me=findViewById(R.id.panel_me);
        txt_note_about_nb=findViewById(R.id.txt_note_about_nb);

        // Must run before show_my_avatar and get_cuncurrent_info, because it creates myDbHelper
        // for them.
        checkdb();

        my_soliders_nb.setText(War1.my_soliders_nb+" "+getResources().getString(R.string.soldiers));
        sys_soliders_nb.setText(War1.sys_soliders_nb+" "+getResources().getString(R.string.soldiers));

        // With int counts exactly one branch matches. For example, 7 against 5 shows you_do_great,
        // and 4 against 4 shows you_do_same.
        if (War1.my_soliders_nb>War1.sys_soliders_nb){
            txt_note_about_nb.setText(R.string.you_do_great);
        }else  if (War1.my_soliders_nb==War1.sys_soliders_nb){
            txt_note_about_nb.setText(R.string.you_do_same);
        }else  if (War1.my_soliders_nb<War1.sys_soliders_nb){
            txt_note_about_nb.setText(R.string.you_do_no_good);
        }
        // Each soldier picture starts three times its width and shrinks back to normal width over
        // 500 ms.
        my_solider.setScaleX(3);
        my_solider.animate().scaleX(1).setDuration(500);

        sys_solider.setScaleX(3);
        sys_solider.animate().scaleX(1).setDuration(500);

        load_bnr();
        show_my_avatar();
        get_cuncurrent_info();
        initial_ads();
        get_bnr();
    }
    /**
     * Starts the Mobile Ads SDK with an empty completion callback. get_bnr is called right after
     * and does not wait for it.
     */
    public void initial_ads() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }


    /**
     * Same banner setup as in other screens, but attached to the container with id adView2.
     */
    public void get_bnr(){

        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(pr.get_bnr());
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        LinearLayout lnr_adds=findViewById(R.id.adView2);
        lnr_adds.addView(mAdView);
    }
    private void load_bnr() {



    }
    public void show_my_avatar(){

        String v_avatar= get_my_avatar();
        int myImage = 0;
        // "0" in the avatar param means none has been chosen yet, so the player is sent to pick
        // one. With no avatar row the picture stays empty.
        if ("0".equals(v_avatar)){
            startActivity(new Intent(this, Avatar.class));
        }else if (v_avatar != null) {

            myImage = getResources().getIdentifier(v_avatar, "drawable", getPackageName());

            img_my_avatar.setImageResource(myImage);
        }
    }
    /**
     * Returns val1 of the first params row whose key is 'avatar', or null if there is no row or
     * the query throws. The loop body returns on its first pass, so at most one row is read. The
     * helper is closed on both return paths.
     */
    public String get_my_avatar(){
        myDbHelper.openDataBase();
        try {
            c = myDbHelper.row_query("select val1 from params where key = 'avatar'");
            if (c.moveToFirst()) {
                do {
                    String val = c.getString(0);
                    c.close();
                    myDbHelper.close();
                    return val;
                } while (c.moveToNext());

            }
            c.close();

        } catch (Exception e) {
        }
        myDbHelper.close();
        return null;
    }
    /**
     * When pr.country_id is empty, this opens Settings and leaves the opponent views unfilled.
     * Otherwise it reads the country name and robot name for that level and shows them with the
     * country picture.
     */
    public void get_cuncurrent_info(){
        String v_robot_name="";
        String v_country_name="";
        if (pr.country_id.equals("")){
            startActivity(new Intent(this, Settings.class));
        }else{



            myDbHelper.openDataBase();
            try {

                // The language code becomes part of the column name, so "fr" reads name_fr. Levels
                // are joined to countries through l.id = c.id*7+5.
                c = myDbHelper.row_query("select c.name_"+getResources().getConfiguration().locale.getLanguage()+", l.robot_name from countries_levels l inner join countries c on c.id*7+5=l.id where l.id="+pr.country_id);
                if (c.moveToFirst()) {
                    v_country_name = c.getString(0);
                    v_robot_name = c.getString(1);
                }
                c.close();

            } catch (Exception e) {
            }
            myDbHelper.close();
            // If no row was found or the query failed, both names stay empty, and the label shows
            // only the robot prefix.
            concurrent_name.setText(getResources().getString(R.string.robot)+" "+v_robot_name);
            country_name.setText(v_country_name);

            // This reverses the join formula to find the country picture. For country_id "19",
            // (19-5)/7 = 2, which gives drawable "c2". A non-numeric id makes parseInt throw.
            int c_img=(Integer.parseInt(pr.country_id)-5)/7;
            int myImage2 = 0;
            myImage2 = getResources().getIdentifier("c"+c_img, "drawable", getPackageName());
            concurrent_img.setImageResource(myImage2);
        }
    }
    public void war2_start(View view) {
        startActivity(new Intent(this, War2.class));
    }

    public void play_bg_sound(){
        media_player = MediaPlayer.create(this, R.raw.redy);

        // The player is always created, so onPause has something to stop and release. Playback
        // starts only when background sound is on.
        if (Start.sound_bg==1) {
            media_player.start();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();

    }
    /**
     * onResume always runs before onPause, so play_bg_sound has already set media_player. The
     * player is released here, since onResume creates a new one, so onStop leaves it alone.
     */
    @Override
    protected void onPause() {
        super.onPause();
        media_player.stop();
        media_player.release();
    }
    @Override
    protected void onStop() {
        super.onStop();



    }
    @Override
    protected void onResume() {
        super.onResume();
        // Music restarts each time the screen comes to the front. It is paired with the stop and
        // release in onPause.
        play_bg_sound();


    }


    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish this screen itself. It hands the
        // return-to-main-menu title and message to pr.mypopup.
        pr.mypopup(getResources().getString(R.string.return_to_main_menu),getResources().getString(R.string.return_to_main_menu_confirm),this);


    }



    /**
     * Creates the helper, makes sure the database exists, then opens it. An IOException from
     * creation is turned into an Error, and an SQLException from opening is rethrown. Either one
     * ends onCreate. The query methods call openDataBase again themselves.
     */
    public void checkdb() {
        myDbHelper = new DatabaseHelper(this);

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
}
