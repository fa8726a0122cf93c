/*
 * Runs one quiz battle between the player and a robot opponent, each side starting with the
 * soldier counts held in War1. start_qts sends one soldier from each row onto the field and then
 * shows a random question from the local database. Tapping an answer calls check_my_answer, which
 * schedules a chain of one-shot timers: the robot picks, the right answer is revealed, each wrong
 * side's soldier is removed, replacements march in and the next question appears. These steps
 * share qts, btn_index_sys_answer and the static error counts, and every timer task hands its view
 * work to the UI thread. When either side has no soldiers left, the screen opens War2_end and
 * finishes.
 */
package com.cytetra.battle_of_knowledge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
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
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the whole battle state in fields. Every TimerTask here only posts to runOnUiThread and
 * cancels its own timer, so fields and views are changed only on the UI thread.
 */
public class War2 extends AppCompatActivity {

    TextView txtv_qts, sys_nb_soliders, my_nb_soliders;
    LinearLayout panel_txt;
    LinearLayout panel_btns_rep;
    ImageView img_my_avatar, img_my_avatar1, img_my_avatar2, img_my_avatar3, img_my_avatar4;

    TextView concurrent_name, country_name;
    ImageView concurrent_img, concurrent_img1, concurrent_img2, concurrent_img3, concurrent_img4;
    /**
     * me_btn_n marks the player's pick on answer n and sys_btn_n marks the robot's pick; show_qts
     * hides all eight markers at each new question.
     */
    LinearLayout me_btn_4, me_btn_3, me_btn_2, me_btn_1;
    LinearLayout sys_btn_4, sys_btn_3, sys_btn_2, sys_btn_1;
    GifImageView gif_fighting;
    LinearLayout btn_reponse_1, btn_reponse_2, btn_reponse_3, btn_reponse_4;
    TextView btn_reponse_1_txt, btn_reponse_2_txt, btn_reponse_3_txt, btn_reponse_4_txt;
    TextView badge1, badge2, badge3, badge4;
    /**
     * The two soldier rows are built by load_soliders and emptied from their last child by
     * show_my_solider_in_battale and show_sys_solider_in_battale.
     */
    LinearLayout btn_hojom, panel_my_solider, panel_solider_system;
    /**
     * The soldier images on the field: img_bottom for the player and img_top for the robot.
     */
    ImageView img_top, img_bottom;
    private AdView mAdView;
    /**
     * Duration in milliseconds of the march played by animation_my_soliders_in_war and
     * animation_sys_soliders_in_war.
     */
    int dure_animation = 1000;

    /**
     * Shared by the query methods; each query overwrites it.
     */
    Cursor cursor = null;
    /**
     * Question of the current round. Only get_one_qts sets it, and only when a row is found; the
     * answer checks read it, so it must be non-null before any answer is tapped.
     */
    Qts qts = null;
    DatabaseHelper myDbHelper;

    private SoundPlayer sound;
    int screan_height;
    /**
     * Created while the activity is constructed on the main thread, so the blinking runnable it
     * reposts runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    Random rand = new Random();
    /**
     * The soldier view taken from the end of a row; the 50 ms task in show_*_in_battale removes
     * whichever view this field holds when the task fires.
     */
    ImageView solider_selected_me;
    ImageView solider_selected_sys;
    /**
     * Recomputed in motion_right_answer as the starting count minus wrong answers; being static,
     * the values outlive this instance.
     */
    public static int my_nbr_soliders;
    public static int sys_nbr_soliders;
    int my_last_answer = 0;
    int sys_last_answer = 0;
    /**
     * Wrong answers in this match per side. They are static, so onCreate sets them back to 0 for
     * each new match.
     */
    static int my_false;
    static int sys_false;
    MediaPlayer media_player;

    /**
     * Running offset in milliseconds that check_my_answer uses to schedule each step of a round
     * after the one before.
     */
    int global_timer = 0;
    /**
     * Index 1 to 4 of the robot's latest pick, or 0 before its first pick; written by
     * sys_show_avatar_answerd.
     */
    int btn_index_sys_answer = 0;
    /**
     * The answer button the player tapped last; animation_btn reads it, so it must be set before
     * that runnable first runs.
     */
    LinearLayout bnt_clicked_global ;

    /**
     * Each run flips the button between VISIBLE and INVISIBLE and reposts itself after 500 ms, so
     * one blink cycle lasts 1000 ms. INVISIBLE keeps the button's space, so the layout does not
     * shift.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_war2);
        getSupportActionBar().hide();

        my_last_answer = 0;
        sys_last_answer = 0;
        // These static counters would otherwise carry over from an earlier match.
        my_false = 0;
        sys_false = 0;


        sound = new SoundPlayer(this);

        // Creates myDbHelper before anything below queries it; show_my_avatar, get_cuncurrent_info
        // and later get_one_qts all depend on it.
        checkdb();
        Display display = getWindowManager().getDefaultDisplay();

        // Screen height in pixels; both marching soldiers stop at half of this value.
        screan_height = display.getHeight();

        txtv_qts = findViewById(R.id.txtv_qts);
        sys_nb_soliders = findViewById(R.id.sys_nb_soliders);
        my_nb_soliders = findViewById(R.id.my_nb_soliders);

        panel_txt = findViewById(R.id.panel_txt);
        panel_btns_rep = findViewById(R.id.panel_btns_rep);

        img_my_avatar = findViewById(R.id.img_my_avatar);
        img_my_avatar1 = findViewById(R.id.img_my_avatar1);
        img_my_avatar1 = findViewById(R.id.img_my_avatar1);
        img_my_avatar2 = findViewById(R.id.img_my_avatar2);
        img_my_avatar3 = findViewById(R.id.img_my_avatar3);
        img_my_avatar4 = findViewById(R.id.img_my_avatar4);

        concurrent_name = findViewById(R.id.concurrent_name);
        country_name = findViewById(R.id.country_name);

        concurrent_img = findViewById(R.id.concurrent_img);
        concurrent_img1 = findViewById(R.id.concurrent_img4);
        concurrent_img2 = findViewById(R.id.concurrent_img2);
        concurrent_img3 = findViewById(R.id.concurrent_img3);

        concurrent_img4 = findViewById(R.id.concurrent_img4);


        me_btn_4 = findViewById(R.id.me_btn_4);
        me_btn_3 = findViewById(R.id.me_btn_3);
        me_btn_2 = findViewById(R.id.me_btn_2);
        me_btn_1 = findViewById(R.id.me_btn_1);
        sys_btn_4 = findViewById(R.id.sys_btn_4);
        sys_btn_3 = findViewById(R.id.sys_btn_3);
        sys_btn_2 = findViewById(R.id.sys_btn_2);
        sys_btn_1 = findViewById(R.id.sys_btn_1);


        gif_fighting = findViewById(R.id.gif_fighting);


        btn_reponse_1 = findViewById(R.id.btn_reponse_1);
        btn_reponse_2 = findViewById(R.id.btn_reponse_2);
        btn_reponse_3 = findViewById(R.id.btn_reponse_3);
        btn_reponse_4 = findViewById(R.id.btn_reponse_4);


        btn_reponse_1_txt = findViewById(R.id.btn_reponse_1_txt);
        btn_reponse_2_txt = findViewById(R.id.btn_reponse_2_txt);
        btn_reponse_3_txt = findViewById(R.id.btn_reponse_3_txt);
        btn_reponse_4_txt = findViewById(R.id.btn_reponse_4_txt);


        badge1 = findViewById(R.id.b1);
        badge2 = findViewById(R.id.b2);
        badge3 = findViewById(R.id.b3);
        badge4 = findViewById(R.id.b4);


        btn_hojom = findViewById(R.id.btn_hojom);
        img_top = findViewById(R.id.img_top);
        img_bottom = findViewById(R.id.img_bottom);

        panel_my_solider = findViewById(R.id.panel_my_solider);
        panel_solider_system = findViewById(R.id.panel_solider_system);

        // The fight animation starts fully transparent, and show_fithing_gif fades it in.
        gif_fighting.setAlpha(0.0f);

        // Nothing of a round is visible until btn_hojom appears at 700 ms and the battle is
        // started.
        btn_hojom.setVisibility(View.GONE);
        panel_btns_rep.setVisibility(View.GONE);
        txtv_qts.setVisibility(View.GONE);
        panel_txt.setVisibility(View.GONE);
        img_top.setVisibility(View.GONE);
        img_bottom.setVisibility(View.GONE);

        // Both counters start from War1's counts, which load_soliders also uses to build one
        // soldier view per unit.
        my_nb_soliders.setText(War1.my_soliders_nb + "");
        sys_nb_soliders.setText(War1.sys_soliders_nb + "");

        // Timer tasks run on a background thread, so each one hands its view work to the UI
        // thread. The soldiers are built at 140 ms and the attack button shows at 700 ms. Each
        // timer is cancelled once its one task has run, which ends its thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                War2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        load_soliders();
                    }
                });
                timer.cancel();
            }
        }, 140);

        Timer timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                War2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btn_hojom.setVisibility(View.VISIBLE);
                    }
                });
                timer2.cancel();
            }
        }, 700);


        // Each button passes its own marker, text, badge and index 1 to 4; the index is later
        // compared with qts.getR(). bnt_clicked_global is set first because check_my_answer starts
        // the blink that reads it.
        btn_reponse_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bnt_clicked_global = btn_reponse_1;
                check_my_answer(me_btn_1, btn_reponse_1_txt.getText().toString(), badge1, btn_reponse_1_txt,1);


            }
        });
        btn_reponse_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bnt_clicked_global = btn_reponse_2;
                check_my_answer(me_btn_2, btn_reponse_2_txt.getText().toString(), badge2, btn_reponse_2_txt,2);
            }
        });
        btn_reponse_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bnt_clicked_global = btn_reponse_3;
                check_my_answer(me_btn_3, btn_reponse_3_txt.getText().toString(), badge3, btn_reponse_3_txt,3);
            }
        });
        btn_reponse_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bnt_clicked_global = btn_reponse_4;
                check_my_answer(me_btn_4, btn_reponse_4_txt.getText().toString(), badge4, btn_reponse_4_txt,4);
            }
        });

        // show_my_avatar and get_cuncurrent_info may start Avatar or Settings, but onCreate still
        // runs to its end, including the ad setup.
        show_my_avatar();
        get_cuncurrent_info();
        initial_ads();
        get_bnr();
    }

    public void initial_ads() {
        // The completion listener is empty, so nothing waits for initialization; get_bnr builds
        // its request right after this call.
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(
                            InitializationStatus initializationStatus) {
                    }
                });
    }

    public void get_bnr() {
        // Builds a banner in code with the ad unit id from pr.get_bnr() and adds it to the
        // container whose id is adView.
        mAdView = new AdView(War2.this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(pr.get_bnr());

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        LinearLayout ad_view = findViewById(R.id.adView);
        ad_view.addView(mAdView);
    }

    public void get_cuncurrent_info() {
        String robot_name = "";
        String current_country = "";
        // An empty country id opens Settings and leaves the opponent's name, country and picture
        // unset.
        if (pr.country_id.equals("")) {
            Intent intent = new Intent(War2.this, Settings.class);
            startActivity(intent);
        } else {
            myDbHelper.openDataBase();
            try {
                // The first column is the country name from a column suffixed with the device
                // language, such as name_en. The join pairs level l with country c where c.id*7+5
                // equals l.id, so pr.country_id "19" joins country 2.
                String sql = "select c.name_" + getResources().getConfiguration().locale.getLanguage() + ", l.robot_name from countries_levels l inner join countries c on c.id*7+5=l.id where l.id=" + pr.country_id;
                cursor = myDbHelper.row_query(sql);
                if (cursor.moveToFirst()) {
                    current_country = cursor.getString(0);
                    robot_name = cursor.getString(1);
                }
                cursor.close();
            } catch (Exception e) {
            }
            myDbHelper.close();

            concurrent_name.setText(getResources().getString(R.string.robot) + " " + robot_name);
            country_name.setText(current_country);
            // Reverses the join arithmetic: (19 - 5) / 7 = 2 selects drawable "c2", the same
            // country joined above. Integer.parseInt throws NumberFormatException if country_id is
            // not a decimal integer.
            int concurrent_img_i = (Integer.parseInt(pr.country_id) - 5) / 7;


            concurrent_img.setImageResource(getResources().getIdentifier("c" + concurrent_img_i, "drawable", getPackageName()));
        }
    }

    public void show_my_avatar() {
        String current_avatar = get_my_avatar();
        // "0" stands for no avatar chosen yet; in that case the avatar picker is opened instead.
        // With no avatar row the pictures stay empty.
        if ("0".equals(current_avatar)) {
            Intent intent = new Intent(War2.this, Avatar.class);
            startActivity(intent);
        } else if (current_avatar != null) {
            // All five avatar views get the same drawable name; getIdentifier returns 0 when no
            // drawable has that name.
            img_my_avatar.setImageResource(getResources().getIdentifier(current_avatar, "drawable", getPackageName()));
            img_my_avatar1.setImageResource(getResources().getIdentifier(current_avatar, "drawable", getPackageName()));
            img_my_avatar2.setImageResource(getResources().getIdentifier(current_avatar, "drawable", getPackageName()));
            img_my_avatar3.setImageResource(getResources().getIdentifier(current_avatar, "drawable", getPackageName()));
            img_my_avatar4.setImageResource(getResources().getIdentifier(current_avatar, "drawable", getPackageName()));
        }
    }

    public String get_my_avatar() {
        // Returns val1 of the first params row whose key is avatar, or null when there is no row
        // or the query throws; the helper is closed on every path.
        myDbHelper.openDataBase();
        try {
            String sql = "select val1 from params where key = 'avatar'";
            cursor = myDbHelper.row_query(sql);
            if (cursor.moveToFirst()) {
                String avatar = cursor.getString(0);
                cursor.close();
                myDbHelper.close();
                return avatar;
            }
            cursor.close();
        } catch (Exception e) {
        }
        myDbHelper.close();
        return null;
    }

    public void hide_item(ImageView img) {
        img.setVisibility(View.INVISIBLE);
    }

    public void back_img_bottom() {
        // This animation has zero duration and ends at 0, so img_bottom's translationY goes back
        // to 0 and the next march starts from its layout position.
        ObjectAnimator animatey = ObjectAnimator.ofFloat(img_bottom, View.TRANSLATION_Y, img_bottom.getWidth() * -1, 0);
        animatey.setDuration(0);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animatey);
        animSetXY.start();
    }

    public void back_img_top() {
        // Same reset for img_top, done before the robot's replacement marches in.
        ObjectAnimator animatey = ObjectAnimator.ofFloat(img_top, View.TRANSLATION_Y, img_top.getWidth() * -1, 0);
        animatey.setDuration(0);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animatey);
        animSetXY.start();
    }

    public void animate_solider_when_true(ImageView img) {
        img.setScaleX(1.5f);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                War2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        img.setScaleX(1);
                    }
                });
                timer.cancel();
            }
        }, 100);
    }

    /**
     * Worked timeline with a robot delay T of 3000: the robot picks at 3000 and the right answer
     * shows at 5000. The panels hide at 6500, losing soldiers go at 7000, and the end check or
     * replacements come at 8500. The fight animation plays at 8700 or 9600, the next question at
     * 9300 or 10600 and its buttons at 10600 or 11900. The smaller values apply only when
     * btn_index and btn_index_sys_answer both equal qts.getR() at the time of this call.
     */
    public void check_my_answer(LinearLayout rep_elements, String answer, TextView badge, final TextView btn_txt, final int btn_index) {
        sound.sound_my_click();

        // Disabling all four buttons stops a second tap from scheduling a second, overlapping
        // chain; show_btns_method enables them again.
        btns_enable_desable(false);
        rep_elements.setVisibility(View.VISIBLE);
        animate_lnr(rep_elements);

        // nextInt(3) yields 0 to 2, so the robot answers after 2000, 3000 or 4000 ms.
        global_timer =  (new Random().nextInt(3) + 2) * 1000;

        // The robot picks after the player, against the same qts the player answered.
        Timer timer_sys_clicking = new Timer();
        timer_sys_clicking.schedule(new TimerTask() {
                @Override
                public void run() {
                    War2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sys_show_avatar_answerd();
                            sound.sound_sys_click();
                        }
                    });
                    timer_sys_clicking.cancel();
                }
            }, global_timer);

        // Every timer is scheduled during this call from the running total, so changing one gap
        // shifts all later steps.
        global_timer = global_timer +2000;
        // Starts blinking the tapped button at once. The runnable reposts itself every 500 ms
        // until show_qts, empty_interface or the end of the match removes it. bnt_clicked_global
        // must already be set, which the click handlers do before calling in.
        animation_btn.run();

        // The right answer is revealed 2000 ms after the robot's pick, and both soldier counts are
        // recomputed at that moment.
        Timer timer_answer_motion = new Timer();
        timer_answer_motion.schedule(new TimerTask() {
                @Override
                public void run() {
                    War2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            motion_right_answer(btn_index);
                        }
                    });
                    timer_answer_motion.cancel();
                }
            }, global_timer);
        global_timer = global_timer +1500;

        Timer timer_hide_qts_btns = new Timer();
            timer_hide_qts_btns.schedule(new TimerTask() {
                @Override
                public void run() {
                    War2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            panel_txt.setVisibility(View.GONE);
                            panel_btns_rep.setVisibility(View.GONE);
                        }
                    });
                    timer_hide_qts_btns.cancel();
                }
            }, global_timer);

            global_timer = global_timer +500;

            // Each side whose pick differs from qts.getR() loses its field image here; when both
            // picked right, play_sound_eq plays instead.
            Timer timer_solider_dead = new Timer();
            timer_solider_dead.schedule(new TimerTask() {
                @Override
                public void run() {
                    War2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (btn_index != qts.getR()){
                                img_bottom.setVisibility(View.INVISIBLE);
                            }
                            if (btn_index_sys_answer != qts.getR()){
                                img_top.setVisibility(View.INVISIBLE);
                            }
                            if (btn_index == qts.getR() && btn_index_sys_answer == qts.getR()){
                                sound.play_sound_eq();
                            }
                        }
                    });
                    timer_solider_dead.cancel();
                }
            }, global_timer);

            global_timer = global_timer +1500;


            Timer timer_soldiers_in_position = new Timer();
            timer_soldiers_in_position.schedule(new TimerTask() {
                @Override
                public void run() {
                    War2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // motion_right_answer recomputed both counts 3500 ms earlier. The
                            // match ends as soon as either side has none left: the blinking stops
                            // and this screen finishes, so no further question comes. Otherwise
                            // the replacements march in.
                            if (my_nbr_soliders == 0 || sys_nbr_soliders == 0){
                                Intent intent = new Intent(War2.this, War2_end.class);
                                startActivity(intent);
                                sound.effect2();
                                mHandler.removeCallbacks(animation_btn);
                                finish();
                            }else{
                                soliders_ready_to_war(btn_index);
                            }
                        }
                    });
                    timer_soldiers_in_position.cancel();
                }
            }, global_timer);

        if (btn_index_sys_answer == qts.getR() && btn_index == qts.getR()){
            global_timer = global_timer +200;
        }else{
            global_timer = global_timer +1100;
        }


            Timer timer_show_gif = new Timer();
            timer_show_gif.schedule(new TimerTask() {
                @Override
                public void run() {
                    War2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            show_fithing_gif();
                        }
                    });
                    timer_show_gif.cancel();
                }
            }, global_timer);

        if (btn_index_sys_answer == qts.getR() && btn_index == qts.getR()){
            global_timer = global_timer +600;
        }else{
            global_timer = global_timer +1000;
        }

            // These steps were scheduled before the end check and still fire after finish(), so
            // they test isFinishing(). get_one_qts also sets the field qts that is passed on.
            Timer timer_show_qts = new Timer();
            timer_show_qts.schedule(new TimerTask() {
                @Override
                public void run() {
                    War2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && get_one_qts() != null) {
                                show_qts(qts);
                            }
                        }
                    });
                    timer_show_qts.cancel();
                }
            }, global_timer);
            global_timer = global_timer +1300;



            Timer timer_show_btns = new Timer();
            timer_show_btns.schedule(new TimerTask() {
                @Override
                public void run() {
                    War2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                show_btns_method();
                            }
                        }
                    });
                    timer_show_btns.cancel();
                }
            }, global_timer);




    }

    /**
     * Only a side that lost its soldier this round brings in a new one: its field image snaps
     * back, the next view leaves its row, the soldier marches in and its counter is redrawn. Its
     * only caller is the end check in check_my_answer, and only when both counts are above zero.
     */
    public void soliders_ready_to_war(int btn_index) {
        if (btn_index != qts.getR()) {
            if (my_nbr_soliders != 0) {
                back_img_bottom();
                show_my_solider_in_battale();
                animation_my_soliders_in_war();
                my_nb_soliders.setText(my_nbr_soliders + "");
                // Scaling the counter from 3 down to 1 over 200 ms draws attention to the new
                // count.
                my_nb_soliders.setScaleY(3);
                my_nb_soliders.animate().scaleY(1).setDuration(200);
            }

            // The background changes only in a round where that side lost a soldier: one color at
            // 2 left, another at 1 left; higher counts keep the current background.
            if (my_nbr_soliders == 1) {
                my_nb_soliders.setBackgroundColor(Color.parseColor("#D50000"));
            } else if (my_nbr_soliders == 2) {
                my_nb_soliders.setBackgroundColor(Color.parseColor("#FFAB00"));
            }
        }
        if (btn_index_sys_answer != qts.getR()){
            if (sys_nbr_soliders !=0) {
                back_img_top();
                show_sys_solider_in_battale();

                animation_sys_soliders_in_war();

                sys_nb_soliders.setScaleY(3);
                sys_nb_soliders.animate().scaleY(1).setDuration(200);

                sys_nb_soliders.setText(sys_nbr_soliders + "");


                if (sys_nbr_soliders == 1) {
                    sys_nb_soliders.setBackgroundColor(Color.parseColor("#D50000"));
                } else if (sys_nbr_soliders == 2) {
                    sys_nb_soliders.setBackgroundColor(Color.parseColor("#FFAB00"));
                }
            }
        }
        // The arrival sound plays when at least one side sends a replacement;
        // animation_my_soliders_in_war also plays it for the player's march.
        if (btn_index != qts.getR() || btn_index_sys_answer != qts.getR()){
            sound.play_sound_appere();
        }

    }

    /**
     * Clears the field of any question: it stops the blink, hides the question, all answer buttons
     * and every pick marker, and makes the fight animation transparent. start_qts calls it before
     * the first round.
     */
    public void empty_interface() {
        mHandler.removeCallbacks(animation_btn);
        txtv_qts.setVisibility(View.GONE);
        panel_txt.setVisibility(View.GONE);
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
        gif_fighting.setAlpha(0.0f);

    }

    /**
     * Each view has width 0 and weight 1, so with 5 soldiers each takes one fifth of its row. The
     * views fade in and shrink back from 3 times their width over 500 ms.
     */
    public void load_soliders() {
        for (int i = 0; i < War1.my_soliders_nb; i++) {
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setAlpha(0.0f);
            imageView.setScaleX(3);
            imageView.setImageResource(R.drawable.my_solider);
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            lparams.weight = 1;
            imageView.setLayoutParams(lparams);
            panel_my_solider.addView(imageView);
            imageView.animate().alpha(1).setDuration(500);
            imageView.animate().scaleX(1).setDuration(500);
        }
        for (int i = 0; i < War1.sys_soliders_nb; i++) {
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setAlpha(0.0f);
            imageView.setScaleX(3);
            imageView.setImageResource(R.drawable.sys_solider);
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            lparams.weight = 1;
            imageView.setLayoutParams(lparams);
            panel_solider_system.addView(imageView);
            imageView.animate().alpha(1).setDuration(500);
            imageView.animate().scaleX(1).setDuration(500);
        }
    }

    /**
     * First-round timeline: the soldiers leave their rows at 50 ms (inside show_*_in_battale) and
     * march from 100 ms for 1000 ms. The fight animation starts at 2000, the question at 2500 and
     * the answer buttons at 4000.
     */
    public void start_qts(View view) {
        sound.play_sound_btn();
        empty_interface();
        btn_hojom.setVisibility(View.GONE);
        show_my_solider_in_battale();
        show_sys_solider_in_battale();

        Timer timer1 = new Timer();
        timer1.schedule(new TimerTask() {
            @Override
            public void run() {
                War2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        animation_my_soliders_in_war();
                        animation_sys_soliders_in_war();
                    }
                });
                timer1.cancel();
            }
        }, 100);
        Timer timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                War2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show_fithing_gif();
                    }
                });
                timer2.cancel();
            }
        }, 2000);
        Timer timer3 = new Timer();
        timer3.schedule(new TimerTask() {
            @Override
            public void run() {
                War2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No question is shown when none could be drawn.
                        if (get_one_qts() != null) {
                            show_qts(qts);
                        }
                    }
                });
                timer3.cancel();
            }
        }, 2500);
        Timer timer4 = new Timer();
        timer4.schedule(new TimerTask() {
            @Override
            public void run() {
                War2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show_btns_method();
                    }
                });
                timer4.cancel();
            }
        }, 4000);
    }

    /**
     * getChildCount() - 1 is the index of the last child, so a row of 5 gives up the view at index
     * 4.
     */
    public void show_my_solider_in_battale() {
        int index_of_solider = panel_my_solider.getChildCount();
        solider_selected_me = (ImageView) panel_my_solider.getChildAt(index_of_solider - 1);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                War2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        panel_my_solider.removeView(solider_selected_me);
                        // img_bottom may have been hidden in the last round or may still show the
                        // killed image, so both its visibility and its picture are reset.
                        img_bottom.setVisibility(View.VISIBLE);
                        img_bottom.setImageResource(R.drawable.my_solider);
                    }
                });
                timer.cancel();
            }
        }, 50);
    }

    public void show_sys_solider_in_battale() {
        int index_of_solider = panel_solider_system.getChildCount();
        solider_selected_sys = (ImageView) panel_solider_system.getChildAt(index_of_solider - 1);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                War2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        panel_solider_system.removeView(solider_selected_sys);
                        img_top.setVisibility(View.VISIBLE);
                        img_top.setImageResource(R.drawable.sys_solider);
                    }
                });
                timer.cancel();
            }
        }, 50);
    }

    /**
     * Moves img_bottom to x = 70 px and y = half the screen height over dure_animation ms; "x" and
     * "y" add translation to the layout position.
     */
    public void animation_my_soliders_in_war() {
        sound.play_sound_appere();

        ObjectAnimator animatex = ObjectAnimator.ofFloat(img_bottom, "x", 70);
        ObjectAnimator animatey = ObjectAnimator.ofFloat(img_bottom, "y", screan_height / 2);
        animatex.setDuration(dure_animation);
        animatey.setDuration(dure_animation);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animatex, animatey);
        animSetXY.start();
    }

    /**
     * Both field soldiers flash (scaleY 2 to 1) and fade to alpha 0 in 200 ms, while the fight
     * animation grows in from alpha 0.5 and scaleY 3. Calls on one view's animate() share one
     * ViewPropertyAnimator, so scale and alpha run together.
     */
    public void show_fithing_gif() {
        img_bottom.setScaleY(2);
        img_bottom.setAlpha(1.0f);
        img_bottom.animate().scaleY(1).setDuration(200);
        img_bottom.animate().alpha(0).setDuration(200);

        img_top.setAlpha(1.0f);
        img_top.setScaleY(2);
        img_top.animate().scaleY(1).setDuration(200);
        img_top.animate().alpha(0).setDuration(200);

        gif_fighting.setVisibility(View.VISIBLE);
        gif_fighting.setScaleY(3);
        gif_fighting.setAlpha(0.5f);
        gif_fighting.animate().scaleY(1).setDuration(200);
        gif_fighting.animate().alpha(1).setDuration(200);
    }

    /**
     * Same march as the player's, but to x = -40 px, and no sound is played.
     */
    public void animation_sys_soliders_in_war() {
        ObjectAnimator animatex = ObjectAnimator.ofFloat(img_top, "x", -40);
        ObjectAnimator animatey = ObjectAnimator.ofFloat(img_top, "y", screan_height / 2);
        animatex.setDuration(dure_animation);
        animatey.setDuration(dure_animation);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animatex, animatey);
        animSetXY.start();
    }

    /**
     * Draws one random question in the device language and joins each all_qts row to the
     * correction whose id equals all_qts.id*7+5, so question 3 pairs with correction 26. Columns
     * map in order into Qts, and the last one is read with getInt. Returns null when no row is
     * found or the query throws; the local qts hides the field of the same name.
     */
    public Qts get_one_qts() {
        Qts qts = null;
        myDbHelper.openDataBase();

        try {
            String sql = " select all_qts.id, " +
                    "all_qts.qts," +
                    " all_qts.r1, " +
                    "all_qts.r2," +
                    " all_qts.r3," +
                    " all_qts.r4," +
                    " all_corrections.correct " +
                    "from all_qts inner join all_corrections on all_qts.id*7 + 5 = all_corrections.id " +
                    "where all_qts.lng='" + getResources().getConfiguration().locale.getLanguage() + "' ORDER BY RANDOM() LIMIT 1 ";
            cursor = myDbHelper.row_query(sql);

            if (cursor.moveToFirst()) {
                qts = new Qts(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6));
                // Only a found row replaces the field. The callers show this.qts only when a row
                // was found, so the previous question never appears again as a new one.
                this.qts = qts;
                cursor.close();
                myDbHelper.close();
                return qts;
            }
            cursor.close();
        } catch (Exception e) {
        }
        myDbHelper.close();
        return null;
    }

    public void show_qts(Qts qts) {
        // Stops the blink left from the last answer, then undoes the right-answer highlight set by
        // motion_right_answer and hides both pick markers from the last round.
        mHandler.removeCallbacks(animation_btn);
        sound.play_sound_event();
        btn_reponse_1_txt.setBackgroundResource(R.drawable.btn);
        btn_reponse_2_txt.setBackgroundResource(R.drawable.btn);
        btn_reponse_3_txt.setBackgroundResource(R.drawable.btn);
        btn_reponse_4_txt.setBackgroundResource(R.drawable.btn);

        txtv_qts.setVisibility(View.VISIBLE);
        panel_txt.setVisibility(View.VISIBLE);

        badge1.setBackgroundResource(R.drawable.b1);
        badge2.setBackgroundResource(R.drawable.b2);
        badge3.setBackgroundResource(R.drawable.b3);
        badge4.setBackgroundResource(R.drawable.b4);

        txtv_qts.setText(qts.getQts());
        btn_reponse_1_txt.setText(qts.getR1());
        btn_reponse_2_txt.setText(qts.getR2());
        btn_reponse_3_txt.setText(qts.getR3());
        btn_reponse_4_txt.setText(qts.getR4());

        me_btn_1.setVisibility(View.GONE);
        me_btn_2.setVisibility(View.GONE);
        me_btn_3.setVisibility(View.GONE);
        me_btn_4.setVisibility(View.GONE);
        sys_btn_1.setVisibility(View.GONE);
        sys_btn_2.setVisibility(View.GONE);
        sys_btn_3.setVisibility(View.GONE);
        sys_btn_4.setVisibility(View.GONE);
        pr.annimationss(panel_txt);
        // Incremented once for each question shown.
        pr.count_qts++;
    }

    public void show_btns_method() {
        // Enables the buttons that were disabled on the last tap. Only answers with non-empty text
        // are made visible, and this method never hides a button.
        btns_enable_desable(true);

        panel_btns_rep.setVisibility(View.VISIBLE);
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
        pr.annimationss(panel_btns_rep);
    }

    public void btns_enable_desable(boolean enabled){
        btn_reponse_1.setEnabled(enabled);
        btn_reponse_2.setEnabled(enabled);
        btn_reponse_3.setEnabled(enabled);
        btn_reponse_4.setEnabled(enabled);
    }

    /**
     * A failed createDataBase ends the app with an Error, and a SQLException from openDataBase is
     * rethrown; both happen before any query runs.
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


    // The robot answers correctly unless the roll exceeds sys_answer_persent; otherwise it picks a wrong button.
    private void sys_show_avatar_answerd() {
        // Rolls an integer from 1 to sys_answer_persent_max inclusive. With a max of 100 and a
        // persent of 70, rolls 1 to 70 give the right answer and 71 to 100 a wrong one. nextInt
        // throws IllegalArgumentException if the max is 0 or less.
        int sys_answer_rand = new Random().nextInt((pr.sys_answer_persent_max - 1) + 1) + 1;
        Integer[] btns_other_than_r = new Integer[]{2, 3, 4};
        Integer wrong_btn;

        if (sys_answer_rand > pr.sys_answer_persent) {
            // The wrong choices are the three indices other than the right one; if getR() is
            // outside 1 to 4, the default {2, 3, 4} is kept.
            if (qts.getR()==1){
                btns_other_than_r = new Integer[]{2,3,4};
            }else if (qts.getR()==2){
                btns_other_than_r = new Integer[]{1,3,4};
            }else if (qts.getR()==3){
                btns_other_than_r = new Integer[]{1,2,4};
            }else if (qts.getR()==4){
                btns_other_than_r = new Integer[]{1,2,3};
            }


            // For example, right answer 3 gives {1, 2, 4}, and nextInt(3) = 1 picks button 2.
            wrong_btn = new Random().nextInt(btns_other_than_r.length);
            wrong_btn = btns_other_than_r[wrong_btn];
            btn_index_sys_answer = wrong_btn;

            if (wrong_btn == 1) {
                sys_btn_1.setVisibility(View.VISIBLE);
                animate_lnr(sys_btn_1);
            } else if (wrong_btn == 2) {
                sys_btn_2.setVisibility(View.VISIBLE);
                animate_lnr(sys_btn_2);
            } else if (wrong_btn ==3) {
                sys_btn_3.setVisibility(View.VISIBLE);
                animate_lnr(sys_btn_3);
            } else if (wrong_btn == 4) {
                sys_btn_4.setVisibility(View.VISIBLE);
                animate_lnr(sys_btn_4);
            }

        }else{
            // If getR() is outside 1 to 4, no marker shows and btn_index_sys_answer keeps its
            // earlier value.
            if (qts.getR()==1){
                sys_btn_1.setVisibility(View.VISIBLE);
                btn_index_sys_answer = 1;
                animate_lnr(sys_btn_1);
            }else if (qts.getR()==2){
                sys_btn_2.setVisibility(View.VISIBLE);
                btn_index_sys_answer = 2;
                animate_lnr(sys_btn_2);
            }else if (qts.getR()==3){
                sys_btn_3.setVisibility(View.VISIBLE);
                btn_index_sys_answer = 3;
                animate_lnr(sys_btn_3);
            }else if (qts.getR()==4){
                sys_btn_4.setVisibility(View.VISIBLE);
                btn_index_sys_answer = 4;
                animate_lnr(sys_btn_4);
            }
        }
    }


    /**
     * Pops a pick marker in by stretching it to 5 times its height and shrinking it back over 600
     * ms.
     */
    public void animate_lnr(LinearLayout lnr) {
        lnr.setScaleY(5);
        lnr.animate().scaleY(1).setDuration(600);
    }

    /**
     * Highlights the right answer, hides the fight animation and brings both field soldiers back
     * to full alpha with a 3-to-1 squash. For each side that picked wrong it swaps in the killed
     * image and counts one error, then derives both soldier counts.
     */
    private void motion_right_answer(int btn_index) {

        if (qts.getR() == 1) {
            btn_reponse_1_txt.setBackgroundResource(R.drawable.btn_true_2);
        } else if (qts.getR() == 2) {
            btn_reponse_2_txt.setBackgroundResource(R.drawable.btn_true_2);
        } else if (qts.getR() == 3) {
            btn_reponse_3_txt.setBackgroundResource(R.drawable.btn_true_2);
        } else if (qts.getR() == 4) {
            btn_reponse_4_txt.setBackgroundResource(R.drawable.btn_true_2);
        }

        gif_fighting.setVisibility(View.GONE);

        img_bottom.setAlpha(1.0f);
        img_bottom.setScaleY(3);
        img_bottom.animate().scaleY(1).setDuration(400);
        if (btn_index != qts.getR()) {
            // A wrong player pick plays the false-answer sound, and a right one plays sound_wow1;
            // the robot's result plays no sound here.
            sound.play_reponce_false();
            img_bottom.setImageResource(R.drawable.soldier_killed);
            my_false++;
        }else{
            sound.sound_wow1();
        }

        img_top.setAlpha(1.0f);
        img_top.setScaleY(3);
        img_top.animate().scaleY(1).setDuration(400);
        if (btn_index_sys_answer != qts.getR()) {
            img_top.setImageResource(R.drawable.soldier_killed);
            sys_false++;
        }
        // Counts are derived rather than decremented: 5 starting soldiers with my_false at 2 gives
        // 3.
        my_nbr_soliders = War1.my_soliders_nb - my_false;
        sys_nbr_soliders = War1.sys_soliders_nb - sys_false;

    }

    /**
     * Opens War2_end without finishing this screen, unlike the end check in check_my_answer.
     */
    public void open_end(View view) {
        Intent intent = new Intent(War2.this, War2_end.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key alone does not close this screen; the two strings
        // and this activity are passed to pr.mypopup instead.
        pr.mypopup(getResources().getString(R.string.return_to_main_menu), getResources().getString(R.string.return_to_main_menu_confirm),this);
    }
}
