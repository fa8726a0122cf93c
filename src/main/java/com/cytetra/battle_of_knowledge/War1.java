/*
 * Runs one quiz duel against a computer opponent. After setup it draws a random question from the
 * local database, shows it after one second and reveals its non-empty answer rows after two. A tap
 * on an answer starts check_my_answer, which schedules a chain of one-shot timers that post their
 * work to the UI thread: the opponent picks by a percentage roll, the right answer is highlighted,
 * a duel screen appears, "+1" labels mark whoever was right, and move_soldiers updates both
 * soldier counts and panels. The chain's steps share the fields qts, btn_index_sys_answer and
 * bnt_clicked_global, and the rows stay disabled until show_qts, so only one chain runs at a time.
 * After the screen is cleared, either the next question is drawn or, once pr.count_qts is 7 or
 * more, War1_end is started; checkdb must run before any database read because it creates
 * myDbHelper.
 */
package com.cytetra.battle_of_knowledge;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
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
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class War1 extends AppCompatActivity {

    ImageView img_my_soldier_big, img_sys_soldier_big ;
    ImageView img_my_avatar, img_my_avatar1, img_my_avatar2, img_my_avatar3, img_my_avatar4 ;
    ImageView concurrent_img, concurrent_img1, concurrent_img2, concurrent_img3, concurrent_img4 ;
    LinearLayout lnr_wan_soldier;
    LinearLayout lnr_qts_content;
    /**
     * sys_btn_N and me_btn_N are the markers shown beside answer N for the opponent's pick and the
     * player's pick; btn_reponse_N is the tappable row for answer N, and its text lives in
     * btn_reponse_N_txt.
     */
    LinearLayout sys_btn_1, sys_btn_2, sys_btn_3, sys_btn_4 ;
    LinearLayout me_btn_1, me_btn_2, me_btn_3, me_btn_4 ;
    LinearLayout btn_reponse_1, btn_reponse_2, btn_reponse_3, btn_reponse_4 ;
    /**
     * In both panels the even-indexed children are cast to ImageView and used as soldier slots by
     * move_soldiers and get_sys_soliders_bg.
     */
    LinearLayout panel_solider, panel_solider_system ;
    LinearLayout layout_btns;
    LinearLayout lnr_txtv_qts ;
    ImageView solider_selected_me, solider_selected_sys ;
    TextView btn_reponse_1_txt, btn_reponse_2_txt, btn_reponse_3_txt, btn_reponse_4_txt ;
    TextView txt_my_plus_1, txt_sys_plus_1 ;
    TextView txtv_qts ;
    TextView badge1, badge2, badge3, badge4 ;
    TextView my_nb_soliders, sys_nb_soliders ;
    TextView concurrent_name, country_name ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_war1);
        getSupportActionBar().hide();


        sound = new SoundPlayer(this);
        screan_height = getWindowManager().getDefaultDisplay().getHeight();
        img_my_avatar = findViewById(R.id.img_my_avatar) ;
        txt_sys_plus_1 = findViewById(R.id.txt_sys_plus_1) ;
        txt_my_plus_1 = findViewById(R.id.txt_my_plus_1) ;
        img_my_soldier_big = findViewById(R.id.img_my_soldier_big) ;
        img_sys_soldier_big = findViewById(R.id.img_sys_soldier_big) ;
        lnr_wan_soldier = findViewById(R.id.lnr_wan_soldier) ;
        lnr_qts_content = findViewById(R.id.lnr_qts_content) ;
        me_btn_4 = findViewById(R.id.me_btn_4) ;
        me_btn_3 = findViewById(R.id.me_btn_3) ;
        me_btn_2 = findViewById(R.id.me_btn_2) ;
        me_btn_1 = findViewById(R.id.me_btn_1) ;
        sys_btn_4 = findViewById(R.id.sys_btn_4) ;
        sys_btn_3 = findViewById(R.id.sys_btn_3) ;
        sys_btn_2 = findViewById(R.id.sys_btn_2);
        sys_btn_1 = findViewById(R.id.sys_btn_1);

        concurrent_name = findViewById(R.id.concurrent_name) ;
        country_name = findViewById(R.id.country_name) ;
        concurrent_img = findViewById(R.id.concurrent_img) ;
        img_my_avatar1 = findViewById(R.id.img_my_avatar1) ;
        img_my_avatar2 = findViewById(R.id.img_my_avatar2) ;
        img_my_avatar3 = findViewById(R.id.img_my_avatar3) ;
        img_my_avatar4 = findViewById(R.id.img_my_avatar4) ;
        concurrent_img = findViewById(R.id.concurrent_img) ;
        concurrent_img1 = findViewById(R.id.concurrent_img1) ;
        concurrent_img2 = findViewById(R.id.concurrent_img2) ;
        concurrent_img3 = findViewById(R.id.concurrent_img3) ;
        concurrent_img4 = findViewById(R.id.concurrent_img4) ;
        btn_reponse_1 = findViewById(R.id.btn_reponse_1) ;
        btn_reponse_2 = findViewById(R.id.btn_reponse_2) ;
        btn_reponse_3 = findViewById(R.id.btn_reponse_3) ;
        btn_reponse_4 = findViewById(R.id.btn_reponse_4) ;
        btn_reponse_1_txt = findViewById(R.id.btn_reponse_1_txt) ;
        btn_reponse_2_txt = findViewById(R.id.btn_reponse_2_txt) ;
        btn_reponse_3_txt = findViewById(R.id.btn_reponse_3_txt) ;
        btn_reponse_4_txt = findViewById(R.id.btn_reponse_4_txt) ;
        badge1 = findViewById(R.id.b1) ;
        badge2 = findViewById(R.id.b2) ;
        badge3 = findViewById(R.id.b3) ;
        badge4 = findViewById(R.id.b4) ;
        txtv_qts = findViewById(R.id.txtv_qts) ;
        lnr_txtv_qts = findViewById(R.id.lnr_txtv_qts) ;
        layout_btns = findViewById(R.id.layout_btns);
        panel_solider = findViewById(R.id.panel_solider) ;
        panel_solider_system =findViewById(R.id.panel_solider_system) ;
        my_nb_soliders = findViewById(R.id.my_nb_soliders) ;
        sys_nb_soliders = findViewById(R.id.sys_nb_soliders) ;



        // Each listener stores its row in bnt_clicked_global before calling check_my_answer,
        // because the blink runnable started there reads that field; the last argument is the
        // 1-based index that is compared with qts.getR().
        btn_reponse_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bnt_clicked_global=btn_reponse_1;
                check_my_answer(me_btn_1,btn_reponse_1_txt.getText().toString(),badge1,btn_reponse_1_txt,1);
            }
        });

        btn_reponse_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bnt_clicked_global=btn_reponse_2;
                check_my_answer(me_btn_2,btn_reponse_2_txt.getText().toString(),badge2,btn_reponse_2_txt,2) ;
            }
        });

        btn_reponse_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bnt_clicked_global=btn_reponse_3;
                check_my_answer(me_btn_3,btn_reponse_3_txt.getText().toString(),badge3,btn_reponse_3_txt,3) ;
            }
        });

        btn_reponse_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bnt_clicked_global=btn_reponse_4;
                check_my_answer(me_btn_4,btn_reponse_4_txt.getText().toString(),badge4,btn_reponse_4_txt,4) ;
            }
        });



        // checkdb creates myDbHelper, which get_one_qts, show_my_avatar and get_cuncurrent_info
        // rely on; empty_interface then hides the question and every answer row, so nothing shows
        // before the timers fire.
        checkdb();
        empty_interface();

        // First question after one second; the TimerTask runs on the Timer's own thread, so the
        // view work is posted with runOnUiThread.
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        // No question is shown when none could be drawn.
                        if (get_one_qts() != null) {
                            show_qts(qts);
                        }


                    }});
                t.cancel();
            }}
                , 1000);


        // The answer rows appear one second after the question.
        Timer t1 = new Timer();
        t1.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        show_btns_method();

                    }});
                t1.cancel();
            }}
                , 2000);
        load_bnr();

        // Either call may open Avatar or Settings on top of this activity without finishing it,
        // and the timers scheduled above keep running.
        show_my_avatar();
        get_cuncurrent_info();

        // initialize is called before the banner is requested; its completion listener is empty,
        // so the request does not wait for it.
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
    private AdView mAdView;
    /**
     * Builds a standard-size banner in code, with the unit id from pr.get_bnr(), and appends it to
     * the LinearLayout with id adView; each call adds one more banner view.
     */
    public void get_bnr(){
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(pr.get_bnr());
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        LinearLayout mRlContainer = findViewById(R.id.adView);
        mRlContainer.addView(mAdView);
    }

    /**
     * A stored avatar of "0" opens the Avatar screen. This activity is not finished, so it stays
     * underneath. With no avatar row the pictures stay empty.
     */
    public void show_my_avatar() {
        String img_res = get_my_avatar();
        if("0".equals(img_res)){
            Intent intent = new Intent(this, Avatar.class);
            startActivity(intent);
        }else if (img_res != null){
            // getIdentifier looks up the stored name as a drawable in this package, so the params
            // value must be a drawable resource name; all five avatar views get the same image.
            img_my_avatar.setImageResource(getResources().getIdentifier(img_res, "drawable", getPackageName()));
            img_my_avatar1.setImageResource(getResources().getIdentifier(img_res, "drawable", getPackageName()));
            img_my_avatar2.setImageResource(getResources().getIdentifier(img_res, "drawable", getPackageName()));
            img_my_avatar3.setImageResource(getResources().getIdentifier(img_res, "drawable", getPackageName()));
            img_my_avatar4.setImageResource(getResources().getIdentifier(img_res, "drawable", getPackageName()));
        }

    }

    /**
     * Opens the database for this one read and closes it on every return; when no params row has
     * key avatar, or the query throws, the result is null.
     */
    public String  get_my_avatar() {
        myDbHelper.openDataBase();
        try {
            cursor = myDbHelper.row_query("select val1 from params where key = 'avatar'");
            if (cursor.moveToFirst()) {
                String avatar = cursor.getString(0);
                cursor.close();
                myDbHelper.close();
                return avatar;
            }
            cursor.close();
        } catch (Exception ex) {
        }

        myDbHelper.close();
        return null;
    }

    /**
     * An empty pr.country_id opens Settings instead of loading anything, and this activity stays
     * underneath.
     */
    public void get_cuncurrent_info() {
        if(pr.country_id.equals("")){
            Intent intent = new Intent(this, Settings.class);
            startActivity(intent);
        }else {

            myDbHelper.openDataBase();
            String concu_name = "";
            String country = "";
            try {

                // The column depends on the device language, e.g. name_en for English; the join
                // pairs country id n with level id n*7+5, so country 2 matches level 19.
                cursor = myDbHelper.row_query("select c.name_" + getResources().getConfiguration().locale.getLanguage() + ", l.robot_name from countries_levels l inner join countries c on c.id*7+5=l.id " +
                        "where l.id=" + pr.country_id);

                if (cursor.moveToFirst()) {
                    country = cursor.getString(0);
                    concu_name = cursor.getString(1);
                }
                cursor.close();

            } catch (Exception ex) {
            }

            myDbHelper.close();
            concurrent_name.setText(getResources().getString(R.string.robot) + " " + concu_name);
            country_name.setText(country);
            // Inverts that pairing: country_id "19" gives (19 - 5) / 7 = 2 and the drawable c2.
            // parseInt throws on a non-numeric id, while database errors above are swallowed and
            // leave both texts empty.
            int count = ((Integer.parseInt(pr.country_id) - 5) / 7);
            concurrent_img.setImageResource(getResources().getIdentifier("c" + count, "drawable", getPackageName()));
        }
    }

    /**
     * Squashes the row in from five times its height back to normal over 600 ms; used for the
     * player's and the opponent's answer markers.
     */
    public void animate_lnr(LinearLayout lnr_box) {
        lnr_box.setScaleY(5);
        lnr_box.animate().scaleY(1).setDuration(600);

    }
    /**
     * Row last tapped; animation_btn toggles its visibility, so it must be set before
     * check_my_answer runs.
     */
    LinearLayout bnt_clicked_global;
    MediaPlayer media_player;
    /**
     * Handles one answer: disabling every row keeps a second tap from scheduling a second chain
     * before show_qts re-enables them, then the player's marker is shown and each later step of
     * the round is scheduled at the growing delay in global_timer.
     */
    public void check_my_answer(final LinearLayout my_btn_chose, final String txt_reponse, final TextView txt_badge, final TextView txtv_reponse, final int index) {
        sound.sound_my_click();
        btns_enable_desable(false);
        my_btn_chose.setVisibility(View.VISIBLE);
        animate_lnr(my_btn_chose);
        Random rand = new Random();
        // Opponent's thinking time: nextInt(3) yields 0 to 2, so the delay is 2 to 4 seconds.
        int random_number = rand.nextInt(3) + 2;

        // Each timer is cancelled once its one task has run, which ends its thread.
        // Timeline for a 3 s draw: opponent answers at 3000 ms, right answer shown at 5000, duel
        // screen at 6600, "+1" at 7600, soldiers move at 8600, screen cleared at 9600. After that
        // comes either the next question at 10600 with its buttons at 12600, or the end screen at
        // 10600.
        global_timer = random_number * 1000;
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sys_show_avatar_answerd();
                        sound.sound_sys_click();


                    }
                });
                t.cancel();
            }
        }, global_timer);

        // Both the player's and the opponent's markers stay on screen until empty_interface clears
        // them.
        global_timer += 2000;
        Timer t1 = new Timer();
        t1.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        motion_right_answer();
                    }
                });
                t1.cancel();
            }
        }, global_timer);
        global_timer += 1600;
        Timer t2 = new Timer();
        t2.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        motion_wan_soldier();
                    }
                });
                t2.cancel();
            }
        }, global_timer);


        global_timer += 1000;
        Timer t3 = new Timer();
        t3.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // index is the tapped row; both sides can score in the same round, and
                        // each label is shown separately.
                        if(index == qts.getR()){
                            txt_my_plus_1.setText("+1");
                            txt_my_plus_1.setVisibility(View.VISIBLE);
                            txt_my_plus_1.setScaleY(2);
                            txt_my_plus_1.animate().scaleY(1).setDuration(200);

                        }

                        // btn_index_sys_answer was set at the opponent step, which this chain
                        // always schedules earlier.
                        if(btn_index_sys_answer == qts.getR()){
                            txt_sys_plus_1.setText("+1");
                            txt_sys_plus_1.setVisibility(View.VISIBLE);
                            txt_sys_plus_1.setScaleY(2);
                            txt_sys_plus_1.animate().scaleY(1).setDuration(200);
                        }

                    }
                });
                t3.cancel();
            }
        }, global_timer);


        global_timer += 1000;
        Timer t4 = new Timer();
        t4.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        move_soldiers(index);
                    }
                });
                t4.cancel();
            }
        }, global_timer);

        global_timer += 1000;
        // start blinking the chosen answer button
        animation_btn.run();

        // The blink started above runs from the tap itself, not from this point of the timeline,
        // and flips every 500 ms until empty_interface removes it in the step below.
        Timer t5 = new Timer();
        t5.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        empty_interface();
                    }
                });
                t5.cancel();
            }
        }, global_timer);
        global_timer += 1000;
        // show_qts increments pr.count_qts for each question shown, so this count already includes
        // the question just answered; if counting starts at 0, the seventh answer leads to
        // War1_end.
        if (pr.count_qts < 7) {
            Timer t6 = new Timer();
            t6.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (get_one_qts() != null) {
                                show_qts(qts);
                            }
                        }
                    });
                    t6.cancel();
                }
            }, global_timer);

            global_timer += 2000;
            Timer t7 = new Timer();
            t7.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            show_btns_method();
                        }
                    });
                    t7.cancel();
                }
            }, global_timer);
        } else {
            Timer t8 = new Timer();
            t8.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // War1_end is started without finishing this activity.
                            Intent intent = new Intent(War1.this, War1_end.class);
                            startActivity(intent);
                        }
                    });
                    t8.cancel();
                }
            }, global_timer);
        }

    }

    /**
     * Static, so both counts start at 3 and carry over to later instances of this activity in the
     * same process; nothing in this class resets them.
     */
    public static int my_soliders_nb = 3;
    public static int sys_soliders_nb = 3;
    /**
     * Applies the round's outcome to each side: a right answer adds one to that side's count and
     * slides its big soldier off screen, a wrong one shows it killed, and in both cases the first
     * free slot of that side's panel is revealed, keeping its image for a win and showing
     * no_solider for a loss.
     */
    private void move_soldiers(int my_btn_index) {
        int num_my_soldiers = panel_solider.getChildCount();
        int num_sys_soldiers = panel_solider_system.getChildCount();
        Integer color_clean = Color.YELLOW;
        Integer color_red = Color.RED;
        boolean slot_filled = false;
        if (my_btn_index == qts.getR()) {
            my_soliders_nb++;

            my_nb_soliders.setText(my_soliders_nb + "");
            // Slides the big soldier 2000 px down over 600 ms; with fillAfter false it does not
            // rest at the offset, and it is made INVISIBLE right after the start until
            // motion_wan_soldier shows it again next round.
            TranslateAnimation  animation = new TranslateAnimation(0f,0f,0f,2000f);
            animation.setFillAfter(false);
            animation.setDuration(600);
            img_my_soldier_big.startAnimation(animation);
            sound.play_solider_move();
            img_my_soldier_big.setVisibility(View.INVISIBLE);
            slot_filled =false;
            // The first even-indexed slot that is still INVISIBLE with non-zero alpha is revealed;
            // if none qualifies, no slot changes, but the count above has already risen.
            for (int i = 0; i < num_my_soldiers; i++) {
                if (i % 2 == 0) {
                    solider_selected_me = (ImageView) panel_solider.getChildAt(i);
                    if (solider_selected_me.getVisibility() == View.INVISIBLE && solider_selected_me.getAlpha() != 0) {
                        solider_selected_me.setVisibility(View.VISIBLE);

                                solider_selected_me.setAlpha(0);
                                solider_selected_me.setScaleX(3);
                                solider_selected_me.animate().alpha(1).setDuration(500);
                                solider_selected_me.animate().scaleX(1).setDuration(500);
                            // Flashes the slot background from red to yellow over one second; it
                            // ends yellow.
                            ObjectAnimator colorFade = ObjectAnimator.ofObject(solider_selected_me, "backgroundColor", new ArgbEvaluator(),color_red, color_clean );
                            colorFade.setDuration(1000);
                            colorFade.start();
                        slot_filled =true;
                    }
                    if (slot_filled == true) {
                        break;
                    }
                }
                if (slot_filled == true) {
                    break;
                }
            }
        } else {
            // A wrong answer leaves the count unchanged; the big soldier gets a quick horizontal
            // pulse and the killed image, which motion_wan_soldier replaces at the next duel.
            img_my_soldier_big.setScaleX(2);
            img_my_soldier_big.animate().scaleX(1).setDuration(100);
            sound.play_solider_die();
            img_my_soldier_big.setImageResource(R.drawable.soldier_killed);
            slot_filled =false;
            for (int i = 0; i < num_my_soldiers; i++) {
                if (i % 2 == 0) {
                    solider_selected_me = (ImageView) panel_solider.getChildAt(i);
                    // Unlike the win case, alpha is not checked, so any INVISIBLE even-indexed
                    // slot qualifies.
                    if (solider_selected_me.getVisibility() == View.INVISIBLE) {
                        solider_selected_me.setImageResource(R.drawable.no_solider);
                        solider_selected_me.setVisibility(View.VISIBLE);

                            solider_selected_me.setAlpha(0);
                            solider_selected_me.setScaleX(3);
                            solider_selected_me.animate().alpha(1).setDuration(500);
                            solider_selected_me.animate().scaleX(1).setDuration(500);

                        ObjectAnimator colorFade = ObjectAnimator.ofObject(solider_selected_me, "backgroundColor", new ArgbEvaluator(),color_red, color_clean );
                        colorFade.setDuration(1000);
                        colorFade.start();
                        slot_filled =true;
                    }
                    if (slot_filled == true) {
                        break;
                    }
                }
                if (slot_filled == true) {
                    break;
                }
            }
        }
        if (btn_index_sys_answer == qts.getR()) {
            // Mirror of the player's win, sliding 2000 px up; the opponent's revealed slot gets no
            // colour flash.
            TranslateAnimation  animation = new TranslateAnimation(0f,0f,0f,-2000f);
            animation.setFillAfter(false);
            animation.setDuration(600);
            img_sys_soldier_big.startAnimation(animation);
            sound.play_solider_move();
            img_sys_soldier_big.setVisibility(View.INVISIBLE);
            sys_soliders_nb++;
            sys_nb_soliders.setText(sys_soliders_nb + "");
            slot_filled =false;
            for (int i = 0; i < num_sys_soldiers; i++) {
                if (i % 2 == 0) {
                    solider_selected_sys = (ImageView) panel_solider_system.getChildAt(i);
                    if (solider_selected_sys.getVisibility() == View.INVISIBLE && solider_selected_sys.getAlpha() != 0) {
                        solider_selected_sys.setVisibility(View.VISIBLE);
                            solider_selected_sys.setAlpha(0);
                            solider_selected_sys.setScaleX(3);
                            solider_selected_sys.animate().alpha(1).setDuration(500);
                            solider_selected_sys.animate().scaleX(1).setDuration(500);

                        slot_filled =true;
                    }
                    if (slot_filled == true) {
                        break;
                    }
                }
                if (slot_filled == true) {
                    break;
                }
            }
        } else {
            img_sys_soldier_big.setScaleX(2);
            img_sys_soldier_big.animate().scaleX(1).setDuration(100);
            img_sys_soldier_big.setImageResource(R.drawable.soldier_killed);
            sound.play_solider_die();
            slot_filled =false;

            // Same slot search as the player's loss, marking the first INVISIBLE even-indexed slot
            // with no_solider.
            for (int i = 0; i < num_sys_soldiers; i++) {

                if (i % 2 == 0) {
                    solider_selected_sys = (ImageView) panel_solider_system.getChildAt(i);

                    if (solider_selected_sys.getVisibility() == View.INVISIBLE) {
                        solider_selected_sys.setImageResource(R.drawable.no_solider);
                        solider_selected_sys.setVisibility(View.VISIBLE);
                            solider_selected_sys.setAlpha(0);
                            solider_selected_sys.setScaleX(3);
                            solider_selected_sys.animate().alpha(1).setDuration(500);
                            solider_selected_sys.animate().scaleX(1).setDuration(500);
                        slot_filled =true;
                    }
                    if (slot_filled == true) {
                        break;
                    }
                }
                if (slot_filled == true) {
                    break;
                }
            }
        }

    }
    /**
     * Switches from the question panel to the duel panel and resets both big soldiers to their
     * normal images, which clears a killed image from the last round, then widens them fourfold
     * and shrinks them back over 800 ms.
     */
    private void motion_wan_soldier() {
        img_my_soldier_big.setImageResource(R.drawable.my_solider);
        img_sys_soldier_big.setImageResource(R.drawable.sys_solider);
        sound.play_sound_appere();
        lnr_qts_content.setVisibility(View.GONE);

        lnr_wan_soldier.setVisibility(View.VISIBLE);
        img_my_soldier_big.setScaleX(4);

        img_my_soldier_big.setVisibility(View.VISIBLE);
        img_my_soldier_big.animate().scaleX(1).setDuration(800);

        img_sys_soldier_big.setScaleX(4);
        img_sys_soldier_big.setVisibility(View.VISIBLE);
        img_sys_soldier_big.animate().scaleX(1).setDuration(800);
    }
    /**
     * Marks the right row by its background, which show_qts restores to btn on all four; a getR()
     * outside 1 to 4 highlights nothing.
     */
    private void motion_right_answer() {
        sound.sound_wow1();
        if (qts.getR() == 1) {
            btn_reponse_1_txt.setBackgroundResource(R.drawable.btn_true_2);
        } else if (qts.getR() == 2) {
            btn_reponse_2_txt.setBackgroundResource(R.drawable.btn_true_2);
        } else if (qts.getR() == 3) {
            btn_reponse_3_txt.setBackgroundResource(R.drawable.btn_true_2);
        } else if (qts.getR() == 4) {
            btn_reponse_4_txt.setBackgroundResource(R.drawable.btn_true_2);
        }

    }

    /**
     * Current question; replaced only when get_one_qts draws a row, and read by the timer steps of
     * check_my_answer.
     */
    Qts qts = null;

    public void btns_enable_desable(boolean enabled) {

        btn_reponse_1.setEnabled(enabled);
        btn_reponse_2.setEnabled(enabled);
        btn_reponse_3.setEnabled(enabled);
        btn_reponse_4.setEnabled(enabled);

    }

    /**
     * Prepares a new question: shows the question panel, re-enables the rows, restores the
     * backgrounds changed by motion_right_answer, fills the texts and counts the question in
     * pr.count_qts; the rows stay hidden until show_btns_method.
     */
    public void show_qts(Qts my_qts) {
        sound.play_sound_event();
        lnr_wan_soldier.setVisibility(View.GONE);
        lnr_qts_content.setVisibility(View.VISIBLE);
        btns_enable_desable(true);
        btn_reponse_1_txt.setBackgroundResource(R.drawable.btn);
        btn_reponse_2_txt.setBackgroundResource(R.drawable.btn);
        btn_reponse_3_txt.setBackgroundResource(R.drawable.btn);
        btn_reponse_4_txt.setBackgroundResource(R.drawable.btn);
        txtv_qts.setVisibility(View.VISIBLE);
        lnr_txtv_qts.setVisibility(View.VISIBLE);
        badge1.setBackgroundResource(R.drawable.b1);
        badge2.setBackgroundResource(R.drawable.b2);
        badge3.setBackgroundResource(R.drawable.b3);
        badge4.setBackgroundResource(R.drawable.b4);


        txtv_qts.setText(my_qts.getQts());
        btn_reponse_1_txt.setText(my_qts.getR1());
        btn_reponse_2_txt.setText(my_qts.getR2());
        btn_reponse_3_txt.setText(my_qts.getR3());
        btn_reponse_4_txt.setText(my_qts.getR4());




        pr.annimationss(lnr_txtv_qts);

        pr.count_qts++;
    }

    Cursor cursor = null;
    DatabaseHelper myDbHelper;

    public Qts get_one_qts() {
        myDbHelper.openDataBase();
        try {
            // The join pairs question id n with correction id n*7+5, e.g. question 3 with
            // correction 26; the language filter uses the device language code, and ORDER BY
            // RANDOM() LIMIT 1 picks one row without excluding questions already shown, so a
            // question can come back.
            String query = " select all_qts.id, all_qts.qts, all_qts.r1, all_qts.r2, all_qts.r3, all_qts.r4, all_corrections.correct from all_qts" +
                    " inner join all_corrections on all_qts.id*7 + 5 = all_corrections.id where all_qts.lng='" + getResources().getConfiguration().locale.getLanguage() + "'" +
                    " ORDER BY RANDOM() LIMIT 1 ";

            cursor = myDbHelper.row_query(query);

            // With no row, or on any exception, this returns null and leaves the field qts holding
            // the previous question, which the callers then do not show again.
            if (cursor.moveToFirst()) {
                qts = new Qts(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6));
                cursor.close();
                myDbHelper.close();
                return qts;
            }
            cursor.close();
        } catch (Exception ex) {
        }

        myDbHelper.close();

        return null;
    }

    int count = 0;

    private Handler mHandler = new Handler();
    SharedPreferences sharedPreferences;
    private static final String PREFS = "PREFS";
    private static final String LAVEL_GLOBAL = "LAVEL_GLOBAL";
    Random rand = new Random();
    int screan_height;
    int dure_animation = 800;
    /**
     * Opponent's chosen row, 1 to 4, set in sys_show_avatar_answerd; the starting 0 matches no
     * answer.
     */
    int btn_index_sys_answer = 0;


    /**
     * Picks the opponent's answer: roll is uniform in 1..pr.sys_answer_persent_max, and a roll at
     * or below pr.sys_answer_persent chooses the right one, so with 100 and 70 the rolls 1 to 70
     * win, a 70 percent chance. The maximum must be at least 1, since nextInt rejects a bound of
     * zero or less.
     */
    private void sys_show_avatar_answerd() {
        int persent_max = pr.sys_answer_persent_max;
        Random rand = new Random();

        int roll = rand.nextInt(persent_max - 1 + 1) + 1;
        if (roll > pr.sys_answer_persent) {
            // pick one of the wrong answers
            int wrong_answers[] = new int[]{2, 3, 4};
            // Each of the three wrong indexes has an equal chance; the starting array is kept when
            // getR() is outside 1 to 4.
            if (qts.getR() == 1) {
                wrong_answers = new int[]{2, 3, 4};
            } else if (qts.getR() == 2) {
                wrong_answers = new int[]{1, 3, 4};
            } else if (qts.getR() == 3) {
                wrong_answers = new int[]{1, 2, 4};
            } else if (qts.getR() == 4) {
                wrong_answers = new int[]{1, 2, 3};
            }
            int index = new Random().nextInt(wrong_answers.length);
            btn_index_sys_answer = wrong_answers[index];
            if (btn_index_sys_answer == 1) {
                sys_btn_1.setVisibility(View.VISIBLE);
                animate_lnr(sys_btn_1);
            } else if (btn_index_sys_answer == 2) {
                sys_btn_2.setVisibility(View.VISIBLE);
                animate_lnr(sys_btn_2);
            } else if (btn_index_sys_answer == 3) {
                sys_btn_3.setVisibility(View.VISIBLE);
                animate_lnr(sys_btn_3);
            } else if (btn_index_sys_answer == 4) {
                sys_btn_4.setVisibility(View.VISIBLE);
                animate_lnr(sys_btn_4);
            }


        } else {
            // With a getR() outside 1 to 4 nothing is set here, and btn_index_sys_answer keeps the
            // last round's value.
            if (qts.getR() == 1) {
                sys_btn_1.setVisibility(View.VISIBLE);
                btn_index_sys_answer = 1;
                animate_lnr(sys_btn_1);

            } else if (qts.getR() == 2) {
                sys_btn_2.setVisibility(View.VISIBLE);
                btn_index_sys_answer = 2;
                animate_lnr(sys_btn_2);
            } else if (qts.getR() == 3) {
                sys_btn_3.setVisibility(View.VISIBLE);
                btn_index_sys_answer = 3;
                animate_lnr(sys_btn_3);
            } else if (qts.getR() == 4) {
                sys_btn_4.setVisibility(View.VISIBLE);
                btn_index_sys_answer = 4;
                animate_lnr(sys_btn_4);
            }

        }
    }
    /**
     * Delay in ms from the tap; it is reset at each tap and grows step by step in check_my_answer.
     */
    int global_timer = 0;
    /**
     * Each run flips the tapped row between VISIBLE and INVISIBLE and reposts itself after 500 ms
     * on mHandler, so it loops until empty_interface calls removeCallbacks; the first call in
     * check_my_answer is direct and hides the visible row at once.
     */
    private Runnable animation_btn = new Runnable() {
        @Override
        public void run() {
            if (bnt_clicked_global.getVisibility() == View.VISIBLE) {
                bnt_clicked_global.setVisibility(View.INVISIBLE);
            } else {
                bnt_clicked_global.setVisibility(View.VISIBLE);

            }
            mHandler.postDelayed(this, 500);

        }
    };
    /**
     * number_banchmark is uniform in 1..12 and succeeds when it is at most number_check, so level
     * 4 gives 9/12 = 75 percent and level 1 gives 3/12 = 25 percent; a level outside 0 to 4 leaves
     * number_check at 0, which no roll meets. Success adds to sys_soliders_nb and reveals a slot,
     * failure reveals a no_solider slot.
     */
    public void check_system_answer() {
        int number_banchmark = rand.nextInt(12) + 1;  // 1~12
        int number_check = 0;

        if (Settings.lavel_global == 0) {
            number_check = 4;
        } else if (Settings.lavel_global == 1) {
            number_check = 3;
        } else if (Settings.lavel_global == 2) {
            number_check = 4;
        } else if (Settings.lavel_global == 3) {
            number_check = 6;
        } else if (Settings.lavel_global == 4) {
            number_check = 9;
        }

        int num_sys_soldiers = panel_solider_system.getChildCount();
        if (number_banchmark <= (number_check)) {
            //success
            sys_soliders_nb++;
            sys_nb_soliders.setText(sys_soliders_nb + "");
            boolean slot_filled =false;

            for (int i = 0; i < num_sys_soldiers; i++) {
                if (i % 2 == 0) {
                    solider_selected_sys = (ImageView) panel_solider_system.getChildAt(i);
                    if (solider_selected_sys.getVisibility() == View.INVISIBLE && solider_selected_sys.getAlpha()!=0) {
                        solider_selected_sys.setVisibility(View.VISIBLE);
                            solider_selected_sys.setAlpha(0);
                            solider_selected_sys.setScaleX(3);
                            solider_selected_sys.animate().alpha(1).setDuration(500);
                            solider_selected_sys.animate().scaleX(1).setDuration(500);
                        slot_filled =true;
                    }
                    if (slot_filled == true) {
                        break;
                    }
                }
                if (slot_filled == true) {
                    break;
                }
            }
        } else {
            // wrong answer

            boolean slot_filled =false;
            for (int i = 0; i < num_sys_soldiers; i++) {
                if (i % 2 == 0) {
                    solider_selected_sys = (ImageView) panel_solider_system.getChildAt(i);

                    if (solider_selected_sys.getVisibility() == View.INVISIBLE) {
                        solider_selected_sys.setImageResource(R.drawable.no_solider);
                        solider_selected_sys.setVisibility(View.VISIBLE);
                            solider_selected_sys.setAlpha(0);
                            solider_selected_sys.setScaleX(3);
                            solider_selected_sys.animate().alpha(1).setDuration(500);
                            solider_selected_sys.animate().scaleX(1).setDuration(500);
                        slot_filled =true;
                    }
                    if (slot_filled == true) {
                        break;
                    }
                }
                if (slot_filled == true) {
                    break;
                }
            }
        }
    }
    /**
     * Shows only rows whose text is non-empty, so a question with fewer than four answers shows
     * fewer rows; empty_interface had hidden them all.
     */
    public void show_btns_method() {
        if (!btn_reponse_1_txt.getText().toString().equals("")) {
            btn_reponse_1.setVisibility(View.VISIBLE);
        }
        if (!btn_reponse_2_txt.getText().toString().equals("")) {
            btn_reponse_2.setVisibility(View.VISIBLE);
        }
        if (!btn_reponse_3_txt.getText().toString().equals("")) {
            btn_reponse_3.setVisibility(View.VISIBLE);
        }
        if (!btn_reponse_4_txt.getText().toString().equals("")) {
            btn_reponse_4.setVisibility(View.VISIBLE);
        }
        sound.play_sound_event();
        pr.annimationss(layout_btns);
    }

    /**
     * The blink loop is stopped first so it cannot make a row visible again after it is hidden
     * here; the "+1" labels use INVISIBLE rather than GONE, keeping their layout space.
     */
    public void empty_interface() {
        mHandler.removeCallbacks(animation_btn);

        txtv_qts.setVisibility(View.GONE);
        lnr_txtv_qts.setVisibility(View.GONE);
        btn_reponse_1.setVisibility(View.GONE);
        btn_reponse_2.setVisibility(View.GONE);
        btn_reponse_3.setVisibility(View.GONE);
        btn_reponse_4.setVisibility(View.GONE);

        sys_btn_1.setVisibility(View.GONE);
        sys_btn_2.setVisibility(View.GONE);
        sys_btn_3.setVisibility(View.GONE);
        sys_btn_4.setVisibility(View.GONE);

        me_btn_1.setVisibility(View.GONE);
        me_btn_2.setVisibility(View.GONE);
        me_btn_3.setVisibility(View.GONE);
        me_btn_4.setVisibility(View.GONE);
        txt_my_plus_1.setVisibility(View.INVISIBLE);
        txt_sys_plus_1.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates myDbHelper and its database; a failed creation is turned into an Error and a failed
     * open is rethrown, and either one ends onCreate.
     */
    public void checkdb() {
        myDbHelper = new DatabaseHelper(
                this);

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
     * Resets every even-indexed opponent slot to the sys_solider image, leaving its visibility
     * unchanged.
     */
    public void get_sys_soliders_bg(){
        int num_sys_soldiers = panel_solider_system.getChildCount();
        for (int i = 0; i < num_sys_soldiers; i++) {
            if (i % 2 == 0) {
                ImageView img = (ImageView) panel_solider_system.getChildAt(i);
                img.setImageResource(R.drawable.sys_solider);
            }
        }
    }
    /**
     * Starts War1_end; the View parameter matches the signature of a click handler.
     */
    public void open_war2(View view){
        Intent intent = new Intent(this,War1_end.class);
        startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        // super is not called, so Back shows the pr.mypopup confirmation instead of closing this
        // screen.
        pr.mypopup(getResources().getString(R.string.return_to_main_menu), getResources().getString(R.string.return_to_main_menu_confirm), this);
    }
    private void load_bnr() {

    }

    private SoundPlayer sound;

}
