/*
 * End screen of the second battle. It compares the soldier counts in War2's static fields to pick
 * a win, loss or draw, then scores the battle. It adds that score to the stored running total,
 * records the result for the current country and shows matching texts and pictures. The order in
 * onCreate matters: checkdb creates the helper, calculate_points sets points before they are
 * animated and saved, and get_cuncurrent_info fills v_country_name before show_battle_reaction
 * uses it. It also plays the end sound, adds a banner and shows an interstitial as soon as one
 * loads.
 */
package com.cytetra.battle_of_knowledge;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.util.Random;

public class War2_end extends AppCompatActivity {
    private AdView mAdView;
    int curent_day;
    DatabaseHelper myDbHelper;
    Cursor c = null;
    /**
     * This battle's score, set by calculate_points.
     */
    int points = 0;
    /**
     * Stored total read by get_old_total_points. It stays 0 if there is no row or the value can't
     * be parsed.
     */
    int old_points = 0;
    String old_last_pos = "0";
    TextView txt_country_name;
    TextView txt_people_in;
    TextView txt_people_reaction;
    TextView txt_mission_reaction;

    TextView txt_btn_new_mission;
    TextView txtv_scoore;
    TextView txt_add_points;
    /**
     * Filled by get_cuncurrent_info and read later by show_battle_reaction.
     */
    String v_country_name = "";
    String v_robot_name = "";
    String v_pic_name = "";
    TextView txt_total_points;
    String concurrent_img_name = "";
    TextView concurrent_name;
    ImageView img_my_avatar;
    ImageView concurrent_img;
    ImageView img_sys_badge;
    ImageView img_my_badge;
    ImageView img_people;
    MediaPlayer media_player;
    TextView txt_title;
    TextView txt_4;
    LinearLayout lnr_my_card;
    LinearLayout lnr_sys_card;
    LinearLayout lnr_bg;
    private SoundPlayer sound;
    /**
     * Null until an interstitial loads, and set back to null when loading fails.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_war2_end);
        getSupportActionBar().hide();
        sound = new SoundPlayer(this);
        points = 0;
        old_points = 0;
        txt_btn_new_mission = findViewById(R.id.txt_btn_new_mission);
        txt_country_name = findViewById(R.id.txt_country_name);
        txt_people_in = findViewById(R.id.txt_people_in);
        txt_people_reaction = findViewById(R.id.txt_people_reaction);
        txt_mission_reaction = findViewById(R.id.txt_mission_reaction);
        img_people = findViewById(R.id.img_people);
        txt_total_points = findViewById(R.id.txt_total_points);
        txt_add_points = findViewById(R.id.txt_add_points);
        txtv_scoore = findViewById(R.id.txtv_scoore);
        concurrent_name = findViewById(R.id.concurrent_name);
        img_my_avatar = findViewById(R.id.img_my_avatar);
        concurrent_img = findViewById(R.id.concurrent_img);
        img_sys_badge = findViewById(R.id.img_sys_badge);
        img_my_badge = findViewById(R.id.img_my_badge);
        lnr_bg = findViewById(R.id.lnr_bg);
        txt_title = findViewById(R.id.txt_title);
        txt_4 = findViewById(R.id.txt_4);
        checkdb();
        // The player is always created so that onDestroy has one to release. It plays only when
        // Start.sound_bg is 1.
        media_player = MediaPlayer.create(this, R.raw.end_game);
        if (Start.sound_bg == 1) {
            media_player.start();
        }
        show_my_avatar();
        get_cuncurrent_info();
        // Must come before get_old_total_points and insert_total_poits, because both use points:
        // one as the animation target, the other in the saved total.
        calculate_points();
        get_old_total_points();
        insert_total_poits();
        show_battle_reaction();
        initial_ads();
        get_bnr();
        get_interstitial();

    }
    public void initial_ads() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }


    public void get_bnr(){

        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(pr.get_bnr());
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        LinearLayout lnr_adds=findViewById(R.id.adView);
        lnr_adds.addView(mAdView);
    }
    /**
     * Requests an interstitial with the unit id from pr.get_inter(). The ad is shown from inside
     * the load callback, as soon as it arrives. A failed load is only logged.
     */
    public void get_interstitial(){

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,pr.get_inter(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAGTAGTAG", "onAdLoaded");
                        // mInterstitialAd was just set from the callback argument, so this checks
                        // only whether that argument is non-null.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(War2_end.this);

                        } else {
                            Log.d("TAGTAGTAG", "The interstitial ad wasn't ready yet.");
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("TAGTAGTAG", loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });


    }
    /**
     * Parses the stored total into old_points and shows it. It then starts the count animation and
     * records the outcome for pr.country_id: "2" for a win, "1" for a draw and "0" for a loss.
     * These go into the countries battle_status column.
     */
    public void get_old_total_points() {
        myDbHelper.openDataBase();
        try {
            c = myDbHelper.row_query("select val1 from params where key = 'total_points'");
            if (c.moveToFirst()) {
                String val = c.getString(0);
                old_points = Integer.parseInt(val);
            }
            c.close();

        } catch (Exception e) {
        }
        myDbHelper.close();
        txt_total_points.setText(old_points + "");
        startCountAnimation();


        if (War2.my_nbr_soliders > War2.sys_nbr_soliders) {
            insert_batle_data("2");
        } else if (War2.my_nbr_soliders < War2.sys_nbr_soliders) {
            insert_batle_data("0");
        } else if (War2.my_nbr_soliders == War2.sys_nbr_soliders) {
            insert_batle_data("1");
        }


    }

    /**
     * Counts the label up from old_points to old_points plus points over five seconds. For
     * example, 1000 and 380 count from 1000 to 1380. The saved total is written at once by
     * insert_total_poits, not when the animation ends.
     */
    private void startCountAnimation() {
        ValueAnimator animator = ValueAnimator.ofInt(old_points, old_points + points);
        animator.setDuration(5000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                txt_total_points.setText(animation.getAnimatedValue().toString());
            }
        });
        animator.start();
    }

    /**
     * Writes old_points + points to the params key total_points, using the write-mode open. Any
     * exception is caught, and the stored total is then left unchanged.
     */
    public void insert_total_poits() {
        int total = points + old_points;
        try {
            myDbHelper.openDataBase_wr();
            myDbHelper.update_params(total + "", "total_points");

            myDbHelper.close();
        } catch (Exception e) {
        }

    }

    /**
     * Same write pattern as insert_total_poits. It passes the country id, the column name and the
     * result code to update_countries.
     */
    public void insert_batle_data(String res) {
        try {
            myDbHelper.openDataBase_wr();
            myDbHelper.update_countries(pr.country_id, "battle_status", res);

            myDbHelper.close();
        } catch (Exception e) {
        }

    }

    /**
     * The base is (count_qts + player soldiers) * 2 + level * 3, multiplied by 40 for a win, 18
     * for a draw or 10 for a loss. For example, count_qts 10, 6 soldiers and level 2 give 16*2 + 6
     * = 38, which is 1520, 684 or 380.
     */
    public void calculate_points() {
        if (War2.my_nbr_soliders > War2.sys_nbr_soliders) {
            points = (pr.count_qts + War2.my_nbr_soliders) * 2 + Integer.parseInt(pr.sys_selected_level) * 3;
            points = points * 40;
        } else if (War2.my_nbr_soliders < War2.sys_nbr_soliders) {
            points = (pr.count_qts + War2.my_nbr_soliders) * 2 + Integer.parseInt(pr.sys_selected_level) * 3;
            points = points * 10;
        } else if (War2.my_nbr_soliders == War2.sys_nbr_soliders) {
            points = (pr.count_qts + War2.my_nbr_soliders) * 2 + Integer.parseInt(pr.sys_selected_level) * 3;
            points = points * 18;
        }


        txtv_scoore.setText(points + "");

        Random rn = new Random();
        // Picks a bonus from 100 up to points, inclusive, so 380 gives 100 to 380. points must be
        // at least 100 here, since a bound below 1 makes nextInt throw IllegalArgumentException.
        int bonus_points = rn.nextInt(points - 100 + 1) + 100;

        // The bonus only appears in this text. Nothing in this method adds it to the total.
        txt_add_points.setText(getString(R.string.show_ads_to_add_points, bonus_points + ""));
    }

    /**
     * Same lookup as on the first end screen. Here it keeps the names in fields for
     * show_battle_reaction, and on an empty country_id it opens Settings instead.
     */
    public void get_cuncurrent_info() {

        if (pr.country_id.equals("")) {
            startActivity(new Intent(this, Settings.class));
        } else {


            myDbHelper.openDataBase();
            try {

                c = myDbHelper.row_query("select c.name_" + getResources().getConfiguration().locale.getLanguage() + ", l.robot_name from countries_levels l inner join countries c on c.id*7+5=l.id where l.id=" + pr.country_id);
                if (c.moveToFirst()) {
                    v_country_name = c.getString(0);
                    v_robot_name = c.getString(1);
                }
                c.close();

            } catch (Exception e) {
            }
            myDbHelper.close();
            concurrent_name.setText(getResources().getString(R.string.robot) + " " + v_robot_name);


            // Reverses the join formula l.id = c.id*7+5. A country_id of "12" gives (12-5)/7 = 1,
            // which is drawable "c1".
            int c_img = (Integer.parseInt(pr.country_id) - 5) / 7;
            int myImage2 = 0;
            myImage2 = getResources().getIdentifier("c" + c_img, "drawable", getPackageName());
            concurrent_img.setImageResource(myImage2);

        }
    }

    /**
     * A win hides the robot's badge, a loss hides the player's badge, and a draw hides both. Every
     * branch uses v_country_name as a format argument, so it must already be filled.
     */
    public void show_battle_reaction() {
        txt_country_name.setText(v_country_name);

        if (War2.my_nbr_soliders > War2.sys_nbr_soliders) {

            txt_title.setText(getResources().getString(R.string.you_are_winner));
            img_sys_badge.setVisibility(View.GONE);
            txt_4.setText(getResources().getString(R.string.congratulations_mission_done));
            img_people.setImageResource(R.drawable.free);
            txt_people_in.setText(getString(R.string.all_people_in, "" + v_country_name));
            txt_people_reaction.setText(getResources().getString(R.string.thanks));
            txt_mission_reaction.setText(getResources().getString(R.string.mission_done, " " + v_country_name));
            txt_btn_new_mission.setText(getResources().getString(R.string.new_mission));

        } else if (War2.my_nbr_soliders < War2.sys_nbr_soliders) {
            txt_title.setText(getResources().getString(R.string.game_ouver));
            img_my_badge.setVisibility(View.GONE);
            txt_4.setText(getResources().getString(R.string.you_losted));
            img_people.setImageResource(R.drawable.sad);
            txt_people_in.setText(getString(R.string.all_people_in, "" + v_country_name));
            txt_people_reaction.setText(getResources().getString(R.string.we_wationg_you));
            txt_mission_reaction.setText(getString(R.string.country_still_with_robot, " " + v_country_name));
            txt_btn_new_mission.setText(getResources().getString(R.string.new_try));


        } else if (War2.my_nbr_soliders == War2.sys_nbr_soliders) {
            txt_title.setText(getResources().getString(R.string.war_equals));
            img_my_badge.setVisibility(View.GONE);
            img_sys_badge.setVisibility(View.GONE);
            txt_4.setText(getResources().getString(R.string.you_lost_all_soliders));
            img_people.setImageResource(R.drawable.sad);
            txt_people_in.setText(getString(R.string.all_people_in, "" + v_country_name));
            txt_people_reaction.setText(getResources().getString(R.string.we_wationg_you));
            txt_mission_reaction.setText(getString(R.string.country_still_with_robot, " " + v_country_name));
            txt_btn_new_mission.setText(getResources().getString(R.string.new_try));
        }
    }


    public void show_my_avatar() {

        String v_avatar = get_my_avatar();
        int myImage = 0;
        // "0" means no avatar has been chosen yet, so the avatar picker opens instead. With no
        // avatar row the picture stays empty.
        if ("0".equals(v_avatar)) {
            startActivity(new Intent(this, Avatar.class));
        } else if (v_avatar != null) {

            myImage = getResources().getIdentifier(v_avatar, "drawable", getPackageName());

            img_my_avatar.setImageResource(myImage);
        }
    }

    /**
     * Returns val1 of the first 'avatar' params row, or null when there is none or the query
     * throws. The loop returns on its first pass.
     */
    public String get_my_avatar() {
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
     * Creates and opens the database helper. A creation IOException becomes an Error, and an
     * SQLException is rethrown, so either one ends onCreate.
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


    /**
     * Button handler that opens the Raiting screen.
     */
    public void review2(View view) {
        startActivity(new Intent(this, Raiting.class));
    }


    /**
     * Builds a plain-text send intent: the app name, then the description, then pr.link on its own
     * line. It starts the intent directly.
     */
    public void method_rev() {
        Intent sharintent = new Intent();
        sharintent.setAction(Intent.ACTION_SEND);
        String sharetxt = getResources().getString(R.string.app_desc);

        sharintent.putExtra(Intent.EXTRA_TEXT,       getResources().getString(R.string.app_name)+"\n"+sharetxt+ " " + "\n" + " "+ pr.link + " ");
        sharintent.setType("text/plain");

        startActivity(sharintent);

    }
    /**
     * Share button handler. It passes this activity to pr.share.
     */
    public void share2(View view) {

        pr.share(this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    /**
     * The end-of-game sound is not restarted on resume, so its player is released only here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        media_player.release();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back hands the return-to-main-menu strings to pr.mypopup instead
        // of finishing the screen.
        pr.mypopup(getResources().getString(R.string.return_to_main_menu), getResources().getString(R.string.return_to_main_menu_confirm), this);


    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Plays the button sound, then opens Settings.
     */
    public void open_war1_intro(View view) {
        sound.play_sound_btn();
        startActivity(new Intent(this, Settings.class));
    }

    /**
     * Plays the button sound, then opens Start on top of this screen.
     */
    public void open_home(View view) {
        sound.play_sound_btn();
        startActivity(new Intent(this, Start.class));
    }


    public void play_bg_sound() {

    }
}
