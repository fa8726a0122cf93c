/*
 * Runs one quiz battle between the player's soldiers and the system's soldiers, each shown as a
 * row of icons sized from the War1 counts. Pressing start sends one fighter from each side to
 * mid-screen, loads a random question from the SQLite database and shows its answer buttons. A tap
 * compares the button index with the question's correct index, while a random roll against
 * Settings.lavel_global decides the system's answer. Losses go into the static false counters, and
 * the last-answer flags tell soliders_ready_to_war which side needs a fresh fighter. Timer tasks
 * posted to the UI thread then clear the screen, refill fighters and ask again, until a side
 * reaches zero and War2_end opens.
 */
package com.cytetra.battle_of_knowledge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * Most state lives in fields shared across the timer callbacks, so a later callback reads whatever
 * the last answer left there: qts, the two last-answer flags and the false counters.
 */
public class War2_bcp extends AppCompatActivity {
    LinearLayout panel_my_solider, panel_solider_system, panel_txt, panel_btns_rep;
    LinearLayout btn_hojom, me_btn_1, me_btn_2, me_btn_3, me_btn_4, sys_btn_1, sys_btn_2, sys_btn_3, sys_btn_4;
    LinearLayout btn_reponse_1, btn_reponse_2, btn_reponse_3, btn_reponse_4;
    /**
     * Answer button that animation_btn blinks. Each click listener sets it before check_my_answer
     * starts the blinking.
     */
    LinearLayout bnt_clicked_global;
    ImageView img_top, img_bottom;
    /**
     * Soldiers left per side, computed as the War1 starting count minus that side's wrong answers.
     * Zero on either side ends the battle.
     */
    public static int my_nbr_soliders;
    public static int sys_nbr_soliders;
    int screan_height;
    ImageView solider_selected_me;
    ImageView solider_selected_sys;
    GifImageView gif_fighting;
    TextView txtv_qts, label_1, label_2, label_3, label_4;
    TextView my_nb_soliders, sys_nb_soliders;
    TextView btn_reponse_1_txt, btn_reponse_2_txt, btn_reponse_3_txt, btn_reponse_4_txt;
    /**
     * Duration in milliseconds shared by every ObjectAnimator move below, and counted into the
     * 8000 ms wait before the next question.
     */
    int dure_animation = 2000;
    Cursor c = null;
    DatabaseHelper myDbHelper;
    Qts qts = null;
    /**
     * Incremented once per question shown by show_qts.
     */
    int count = 0;
    private SoundPlayer sound;
    /**
     * Wrong answers per side. They are static, so they outlive an activity instance and are zeroed
     * again in onCreate.
     */
    static int my_false;
    static int sys_false;
    private Handler mHandler = new Handler();
    MediaPlayer media_player;
    Random rand = new Random();
    /**
     * 1 if that side's last answer was right, 0 if not. soliders_ready_to_war uses these flags to
     * decide whether a new fighter must enter.
     */
    int my_last_answer = 0;
    int sys_last_answer = 0;
    /**
     * Running delay used by check_my_answer2. Each later step is scheduled a fixed amount after
     * the previous one.
     */
    int global_timer = 0;
    Handler handler2;
    /**
     * Button index (1 to 4) the system picked in sys_show_avatar_answerd, compared with the
     * correct index in motion_right_answer.
     */
    int btn_index_sys_answer = 0;

    /**
     * Toggles the clicked button between visible and invisible and reposts itself every 500 ms, so
     * it blinks until empty_interface removes the callback. It needs bnt_clicked_global to be set
     * before its first run.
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
     * Repeats every 44 s only while Start.sound_bg is 1. onPause and onStop remove the pending
     * post, and onRestart starts the cycle again.
     */
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            play_bg_sound();
            if (Start.sound_bg == 1) {
                handler2.postDelayed(mHandlerTask, 44000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_war2);
        getSupportActionBar().hide();
        // The counters and flags are reset here so a new battle starts from zero wrong answers and
        // no pending fighter change.
        count = 0;
        my_last_answer = 0;
        sys_last_answer = 0;
        my_false = 0;
        sys_false = 0;
        sound = new SoundPlayer(this);
        // The database must exist before get_one_qts runs. checkdb throws rather than continue
        // when it cannot be created or opened.
        checkdb();
        // Fighters are moved to half of this height when they enter the battle.
        screan_height = getWindowManager().getDefaultDisplay().getHeight();
        txtv_qts = findViewById(R.id.txtv_qts);
        sys_nb_soliders = findViewById(R.id.sys_nb_soliders);
        my_nb_soliders = findViewById(R.id.my_nb_soliders);
        //panels
        panel_txt = findViewById(R.id.panel_txt);
        panel_btns_rep = findViewById(R.id.panel_btns_rep);
        me_btn_4 = findViewById(R.id.me_btn_4);
        me_btn_3 = findViewById(R.id.me_btn_3);
        me_btn_2 = findViewById(R.id.me_btn_2);
        me_btn_1 = findViewById(R.id.me_btn_1);
        sys_btn_4 = findViewById(R.id.sys_btn_4);
        sys_btn_3 = findViewById(R.id.sys_btn_3);
        sys_btn_2 = findViewById(R.id.sys_btn_2);
        sys_btn_1 = findViewById(R.id.sys_btn_1);
        gif_fighting = findViewById(R.id.gif_fighting);
        //btns
        btn_reponse_1 = findViewById(R.id.btn_reponse_1);
        btn_reponse_2 = findViewById(R.id.btn_reponse_2);
        btn_reponse_3 = findViewById(R.id.btn_reponse_3);
        btn_reponse_4 = findViewById(R.id.btn_reponse_4);
        //text in btn
        btn_reponse_1_txt = findViewById(R.id.btn_reponse_1_txt);
        btn_reponse_2_txt = findViewById(R.id.btn_reponse_2_txt);
        btn_reponse_3_txt = findViewById(R.id.btn_reponse_3_txt);
        btn_reponse_4_txt = findViewById(R.id.btn_reponse_4_txt);
        //label in btn
        label_1 = findViewById(R.id.b1);
        label_2 = findViewById(R.id.b2);
        label_3 = findViewById(R.id.b3);
        label_4 = findViewById(R.id.b4);
        btn_hojom = findViewById(R.id.btn_hojom);
        img_top = findViewById(R.id.img_top);
        img_bottom = findViewById(R.id.img_bottom);
        panel_my_solider = findViewById(R.id.panel_my_solider);
        panel_solider_system = findViewById(R.id.panel_solider_system);
        // Everything but the two soldier rows starts hidden. The start button appears through the
        // 2000 ms timer below.
        btn_hojom.setVisibility(View.GONE);
        panel_btns_rep.setVisibility(View.GONE);
        txtv_qts.setVisibility(View.GONE);
        panel_txt.setVisibility(View.GONE);
        img_top.setVisibility(View.GONE);
        img_bottom.setVisibility(View.GONE);
        // Labels start at the War1 totals. show_my_solider_in_battale and
        // show_sys_solider_in_battale later parse these texts and subtract one, so they must stay
        // plain integers.
        my_nb_soliders.setText(War1.my_soliders_nb + "");
        sys_nb_soliders.setText(War1.sys_soliders_nb + "");
        // TimerTask runs on a background thread, so every view change goes through runOnUiThread.
        // Soldiers load after 350 ms and the start button appears after 2000 ms. Each timer is
        // cancelled once its one task has run, which ends its thread.
        Timer timer_load_soliders = new Timer();
        timer_load_soliders.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        load_soliders();
                    }
                });
                timer_load_soliders.cancel();
            }
        }, 350);

        Timer timer_show_start_btn = new Timer();
        timer_show_start_btn.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btn_hojom.setVisibility(View.VISIBLE);
                    }
                });
                timer_show_start_btn.cancel();
            }
        }, 2000);
        //>>>>>>>>>>>>>>>>>>> Start onclick listine for ansers >>>>>>>>>>>>>>>>>>>>>>>>>>>
        btn_reponse_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bnt_clicked_global = btn_reponse_1;
                check_my_answer(me_btn_1, btn_reponse_1_txt.getText().toString(), label_1, btn_reponse_1_txt, 1);
            }
        });
        btn_reponse_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bnt_clicked_global = btn_reponse_2;
                check_my_answer(me_btn_2, btn_reponse_2_txt.getText().toString(), label_2, btn_reponse_2_txt, 2);
            }
        });
        btn_reponse_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bnt_clicked_global = btn_reponse_3;
                check_my_answer(me_btn_3, btn_reponse_3_txt.getText().toString(), label_3, btn_reponse_3_txt, 3);
            }
        });
        btn_reponse_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bnt_clicked_global = btn_reponse_4;
                check_my_answer(me_btn_4, btn_reponse_4_txt.getText().toString(), label_4, btn_reponse_4_txt, 4);
            }
        });
        //<<<<<<<<<<<<<<<<<<< END onclick listine for ansers <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
        handler2 = new Handler();
        // Called directly once so the sound cycle starts now. The runnable then reschedules itself
        // through handler2, which must be created first.
        mHandlerTask.run();
        load_bnr();
    }

    /**
     * INVISIBLE keeps the view's layout space, so its position stays fixed while it is hidden.
     */
    public void hide_item(ImageView visual_item) {
        visual_item.setVisibility(View.INVISIBLE);
    }

    /**
     * Slides the player's fighter from one width above its position back to translation 0 over
     * 2000 ms. This resets it for the next entrance.
     */
    public void back_img_bottom() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(img_bottom, View.TRANSLATION_Y, (img_bottom.getWidth() * -1), 0);
        anim.setDuration(dure_animation);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim);
        animatorSet.start();
    }

    /**
     * Moves the system fighter back to y = 0, the top, so it can walk in again.
     */
    public void back_img_top() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(img_top, "y", 0);
        anim.setDuration(dure_animation);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim);
        animatorSet.start();
    }

    /**
     * Stretches the image to 1.5 times its width for 100 ms, then restores it on the UI thread.
     * The one-shot timer cancels itself after it runs.
     */
    public void animate_solider_when_true(final ImageView img) {
        img.setScaleX(1.5f);
        Timer time = new Timer();
        time.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        img.setScaleX(1f);
                    }
                });
                time.cancel();
            }
        }, 100);
    }

    /**
     * Handles a tap in the main flow. It marks both sides' results, then schedules four steps from
     * the tap: clear at 3000 ms, end check or refill at 5000 ms, next question at 5000 or 8000 ms,
     * and buttons 2000 ms after that.
     */
    public void check_my_answer(final LinearLayout me_btn, String answer_clicked, TextView label, TextView btn_txt, int btn_index) {
        animate_solider_when_true(img_bottom);
        // Disabling right away stops a second tap from scoring the same question twice.
        btns_enable_desable(false);
        // The tapped index matches the stored correct index, so the player's fighter survives.
        if (btn_index == qts.getR()) {
            sound.play_reponce_true();
            label.setBackgroundResource(R.drawable.btn_true_1);
            btn_txt.setBackgroundResource(R.drawable.btn_true_2);
            my_last_answer = 1;
        } else {
            sound.play_solider_die();
            label.setBackgroundResource(R.drawable.btn_false_1);
            btn_txt.setBackgroundResource(R.drawable.btn_false_2);
            hide_item(img_bottom);
            my_last_answer = 0;
            // When the tap is wrong, the right button is highlighted so the player sees it.
            my_false++;
            // show the right answer
            if (qts.getR() == 1) {
                btn_reponse_1_txt.setBackgroundResource(R.drawable.btn_true_2);
                label_1.setBackgroundResource(R.drawable.btn_true_1);
            } else if (qts.getR() == 2) {
                btn_reponse_2_txt.setBackgroundResource(R.drawable.btn_true_2);
                label_2.setBackgroundResource(R.drawable.btn_true_1);
            } else if (qts.getR() == 3) {
                btn_reponse_3_txt.setBackgroundResource(R.drawable.btn_true_2);
                label_3.setBackgroundResource(R.drawable.btn_true_1);
            } else if (qts.getR() == 4) {
                btn_reponse_4_txt.setBackgroundResource(R.drawable.btn_true_2);
                label_4.setBackgroundResource(R.drawable.btn_true_1);
            }
        }
        animate_solider_when_true(img_top);
        // the system answers right depending on the level
        int sys_roll = rand.nextInt(12) + 1;
        boolean sys_right;
        if (Settings.lavel_global == 0) {
            sys_right = sys_roll <= 4;
        } else if (Settings.lavel_global == 1) {
            sys_right = sys_roll <= 3;
        } else if (Settings.lavel_global == 2) {
            sys_right = sys_roll <= 4;
        } else if (Settings.lavel_global == 3) {
            sys_right = sys_roll <= 6;
        } else {
            sys_right = Settings.lavel_global == 4 && sys_roll <= 9;
        }
        if (sys_right) {
            sys_last_answer = 1;
        } else {
            hide_item(img_top);
            sys_last_answer = 0;
            sys_false++;
        }
        // The first direct call toggles the button at once, and the 3000 ms empty_interface below
        // stops the blinking.
        animation_btn.run();
        Timer timer_empty_interface = new Timer();
        timer_empty_interface.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        empty_interface();
                    }
                });
                timer_empty_interface.cancel();
            }
        }, 3000);
        // These counts are taken now, after this answer was tallied. For example, 5 starting
        // soldiers with 2 wrong answers leaves 3.
        my_nbr_soliders = War1.my_soliders_nb - my_false;
        sys_nbr_soliders = War1.sys_soliders_nb - sys_false;
        // At 5000 ms a zero count on either side ends the battle. Otherwise soliders_ready_to_war
        // brings in replacements.
        Timer timer_show_soliders = new Timer();
        timer_show_soliders.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Either side at zero opens War2_end and finishes this screen, so no
                        // further question comes; otherwise the next fighters are prepared.
                        if (my_nbr_soliders == 0 || sys_nbr_soliders == 0) {
                            startActivity(new Intent(War2_bcp.this, War2_end.class));
                            sound.effect2();
                            finish();
                        } else {
                            soliders_ready_to_war();
                        }
                    }
                });
                timer_show_soliders.cancel();
            }
        }, 5000);
        // wait longer when a new solider has to enter the battle
        int next_qts_delay = 5000;
        if (my_last_answer == 0 || sys_last_answer == 0) {
            next_qts_delay = 8000;
        }
        // The 8000 ms case covers a replacement: it enters at 5000 ms, leaves its row at 6000 ms
        // and finishes its 2000 ms move at 7000 ms, so the question waits until after that.
        Timer timer_show_qts = new Timer();
        timer_show_qts.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped once the end branch has called finish(), so no question appears
                        // on a closing screen.
                        if (!isFinishing()) {
                            get_one_qts();
                            show_qts(qts);
                        }
                    }
                });
                timer_show_qts.cancel();
            }
        }, next_qts_delay);
        Timer timer_show_btns = new Timer();
        timer_show_btns.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            show_btns_method();
                        }
                    }
                });
                timer_show_btns.cancel();
            }
        }, next_qts_delay + 2000);
    }

    /**
     * Alternative answer flow where the system reveals its pick later. The first delay is 2000,
     * 3000 or 4000 ms; the right answer shows 2000 ms after that, and the soldier check runs 3000
     * ms later still. For a 3000 ms roll that is 3000, 5000 and 8000 ms.
     */
    public void check_my_answer2(final LinearLayout me_btn, String answer_clicked, TextView label, TextView btn_txt, int btn_index) {
        sound.sound_my_click();
        btns_enable_desable(false);
        // Shows the player's marker on the tapped answer so it stays visible while the system is
        // still "thinking".
        me_btn.setVisibility(View.VISIBLE);
        global_timer = (new Random().nextInt(3) + 2) * 1000;
        Timer timer_show_sys_avatar_answerd = new Timer();
        timer_show_sys_avatar_answerd.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sys_show_avatar_answerd();
                        sound.sound_sys_click();
                    }
                });
                timer_show_sys_avatar_answerd.cancel();
            }
        }, global_timer);
        global_timer += 2000;
        Timer timer_show_right_answer = new Timer();
        timer_show_right_answer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // motion_right_answer tallies wrong answers itself in this flow, unlike
                        // check_my_answer, which tallies at tap time.
                        motion_right_answer(btn_index);
                        empty_interface();
                    }
                });
                timer_show_right_answer.cancel();
            }
        }, global_timer);
        global_timer += 3000;
        // The counts are read at tap time, before the scheduled motion_right_answer adds this
        // question's misses.
        my_nbr_soliders = War1.my_soliders_nb - my_false;
        sys_nbr_soliders = War1.sys_soliders_nb - sys_false;
        Timer timer_show_soliders = new Timer();
        timer_show_soliders.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (my_nbr_soliders == 0 || sys_nbr_soliders == 0) {
                            startActivity(new Intent(War2_bcp.this, War2_end.class));
                            sound.effect2();
                        } else {
                            soliders_ready_to_war();
                        }
                    }
                });
                timer_show_soliders.cancel();
            }
        }, global_timer);
    }

    /**
     * A side that answered wrong gets a new fighter: its image is reset, the next icon is taken
     * from its row and it walks in. A side that answered right keeps its fighter, and its label
     * shows the survivors minus that fighter. For example, 5 soldiers with 0 wrong answers shows
     * 4.
     */
    public void soliders_ready_to_war() {
        if (my_last_answer == 0) {
            back_img_bottom();
            show_my_solider_in_battale();
            animation_my_soliders_in_war();
        } else {
            my_nb_soliders.setText((my_nbr_soliders - 1) + "");
        }
        if (sys_last_answer == 0) {
            back_img_top();
            show_sys_solider_in_battale();
            animation_sys_soliders_in_war();
        } else {
            sys_nb_soliders.setText((sys_nbr_soliders - 1) + "");
        }
    }

    public void empty_interface() {
        // Stops the blinking started after a tap. Without this the handler keeps reposting
        // animation_btn forever.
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
    }

    /**
     * Adds one icon per soldier, with width 0 and weight 1, so all icons share the row's width
     * equally however many there are. Each icon fades in from alpha 0 and narrows from 3 times its
     * width to normal over 500 ms. Both calls drive the same view animator, so the two effects run
     * together.
     */
    public void load_soliders() {
        for (int i = 0; i < War1.my_soliders_nb; i++) {
            ImageView item_solider = new ImageView(getApplicationContext());
            item_solider.setAlpha(0);
            item_solider.setScaleX(3);
            item_solider.setImageResource(R.drawable.my_solider);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            item_solider.setLayoutParams(params);
            panel_my_solider.addView(item_solider);
            item_solider.animate().alpha(1f).setDuration(500);
            item_solider.animate().scaleX(1f).setDuration(500);
        }
        for (int i = 0; i < War1.sys_soliders_nb; i++) {
            ImageView item_solider = new ImageView(getApplicationContext());
            item_solider.setAlpha(0);
            item_solider.setScaleX(3);
            item_solider.setImageResource(R.drawable.sys_solider);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            item_solider.setLayoutParams(params);
            panel_solider_system.addView(item_solider);
            item_solider.animate().alpha(1f).setDuration(500);
            item_solider.animate().scaleX(1f).setDuration(500);
        }
    }

    /**
     * Opening sequence from the start tap. Fighters leave their rows at 1000 ms (inside the show
     * methods) and walk to mid-screen at 2000 ms. The question appears at 4000 ms, the fight
     * animation at 4500 ms and the answer buttons at 7000 ms.
     */
    public void start_qts(View btn_view) {
        empty_interface();
        btn_hojom.setVisibility(View.GONE);
        show_my_solider_in_battale();
        show_sys_solider_in_battale();
        Timer timer_anim = new Timer();
        timer_anim.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        animation_my_soliders_in_war();
                        animation_sys_soliders_in_war();
                    }
                });
                timer_anim.cancel();
            }
        }, 2000);
        Timer timer_show_gif = new Timer();
        timer_show_gif.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show_fithing_gif();
                    }
                });
                timer_show_gif.cancel();
            }
        }, 4500);
        Timer timer_show_qts = new Timer();
        timer_show_qts.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        get_one_qts();
                        show_qts(qts);
                    }
                });
                timer_show_qts.cancel();
            }
        }, 4000);
        Timer timer_show_btns = new Timer();
        timer_show_btns.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show_btns_method();
                    }
                });
                timer_show_btns.cancel();
            }
        }, 7000);
    }

    /**
     * Takes the last icon in the player's row as the next fighter. After 1000 ms it removes that
     * icon, shows the fighter image in its place and lowers the label by one, parsed from its
     * current text.
     */
    public void show_my_solider_in_battale() {
        int child_count = panel_my_solider.getChildCount();
        solider_selected_me = (ImageView) panel_my_solider.getChildAt(child_count - 1);
        Timer timer_hide_my_sol = new Timer();
        timer_hide_my_sol.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        panel_my_solider.removeView(solider_selected_me);
                        img_bottom.setVisibility(View.VISIBLE);
                        img_bottom.setImageResource(R.drawable.my_solider);
                        my_nb_soliders.setText((Integer.parseInt(my_nb_soliders.getText().toString()) - 1) + "");
                    }
                });
                timer_hide_my_sol.cancel();
            }
        }, 1000);

    }

    /**
     * Same as the player's version for the system side: the last icon in the top row leaves after
     * 1000 ms and the label drops by one.
     */
    public void show_sys_solider_in_battale() {
        int child_count = panel_solider_system.getChildCount();
        solider_selected_sys = (ImageView) panel_solider_system.getChildAt(child_count - 1);
        Timer timer_remove_sys_sol = new Timer();
        timer_remove_sys_sol.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        panel_solider_system.removeView(solider_selected_sys);
                        img_top.setVisibility(View.VISIBLE);
                        img_top.setImageResource(R.drawable.sys_solider);
                        img_top.setImageResource(R.drawable.sys_solider);
                        sys_nb_soliders.setText((Integer.parseInt(sys_nb_soliders.getText().toString()) - 1) + "");
                    }
                });
                timer_remove_sys_sol.cancel();
            }
        }, 1000);
    }

    /**
     * Moves the player's fighter to x = 100 px and to half the screen height, with both moves
     * running together over dure_animation.
     */
    public void animation_my_soliders_in_war() {

        ObjectAnimator anim = ObjectAnimator.ofFloat(img_bottom, "x", 100);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(img_bottom, "y", screan_height / 2);
        anim.setDuration(dure_animation);
        anim2.setDuration(dure_animation);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim, anim2);
        animatorSet.start();
    }

    /**
     * Both fighters shrink back from double height and fade to transparent in 200 ms. Meanwhile
     * the fight GIF grows from triple height and goes from half to full opacity, so it replaces
     * them on screen.
     */
    public void show_fithing_gif() {
        // start effect for gone solider
        img_bottom.setScaleY(2f);
        img_bottom.setAlpha(1);
        img_bottom.animate().scaleY(1f).setDuration(200);
        img_bottom.animate().alpha(0f).setDuration(200);
        img_top.setAlpha(1);
        img_top.setScaleY(2f);
        img_top.animate().scaleY(1f).setDuration(200);
        img_top.animate().alpha(0f).setDuration(200);
        gif_fighting.setScaleY(3f);
        gif_fighting.setAlpha(0.5f);
        gif_fighting.animate().scaleY(1f).setDuration(200);
        gif_fighting.animate().alpha(1f).setDuration(200);
    }

    /**
     * The system fighter goes to x = 0 and half the screen height, over the same duration as the
     * player's move, so the two meet together.
     */
    public void animation_sys_soliders_in_war() {

        ObjectAnimator anim = ObjectAnimator.ofFloat(img_top, "x", 0);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(img_top, "y", screan_height / 2);
        anim.setDuration(dure_animation);
        anim2.setDuration(dure_animation);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim, anim2);
        animatorSet.start();
    }

    /**
     * Opens the helper, picks one random question in the 'ar' language joined to its correction
     * row, and builds a Qts whose last value is the correct button index. The result is also
     * stored in the field qts, which callers read. If no row comes back or the query throws, it
     * returns null and the field keeps its previous question. The helper is closed on every path.
     */
    public Qts get_one_qts() {
        myDbHelper.openDataBase();
        try {
            c = myDbHelper.row_query(" select all_qts.id, all_qts.qts, all_qts.r1, all_qts.r2, all_qts.r3, all_qts.r4, all_corrections.correct from all_qts inner join all_corrections on all_qts.id*7 + 5 = all_corrections.id where all_qts.lng='ar' ORDER BY RANDOM() LIMIT 1 ");
            if (c.moveToFirst()) {
                qts = new Qts(c.getInt(0) /*id*/, c.getString(1) /*qts*/, c.getString(2) /*r1*/, c.getString(3) /*r2*/,
                        c.getString(4)/*R3*/, c.getString(5)/*R4*/, c.getInt(6) /*R*/);
                c.close();
                myDbHelper.close();
                return qts;
            }
            c.close();
        } catch (Exception ignored) {
        }
        myDbHelper.close();
        return null;
    }

    public void show_qts(Qts q) {
        // Resets every answer and label background, because the previous question may have left
        // true or false colours on them.
        btn_reponse_1_txt.setBackgroundResource(R.drawable.btn);
        btn_reponse_2_txt.setBackgroundResource(R.drawable.btn);
        btn_reponse_3_txt.setBackgroundResource(R.drawable.btn);
        btn_reponse_4_txt.setBackgroundResource(R.drawable.btn);
        txtv_qts.setVisibility(View.VISIBLE);
        panel_txt.setVisibility(View.VISIBLE);
        label_1.setBackgroundResource(R.drawable.b1);
        label_2.setBackgroundResource(R.drawable.b2);
        label_3.setBackgroundResource(R.drawable.b3);
        label_4.setBackgroundResource(R.drawable.b4);
        txtv_qts.setText(q.getQts());
        btn_reponse_1_txt.setText(q.getR1());
        btn_reponse_2_txt.setText(q.getR2());
        btn_reponse_3_txt.setText(q.getR3());
        btn_reponse_4_txt.setText(q.getR4());
        count++;
    }

    /**
     * Buttons whose text is empty stay hidden, so a question with fewer than four answers shows
     * fewer buttons.
     */
    public void show_btns_method() {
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
    }

    /**
     * Applied to all four buttons together. It is turned off on each tap and back on only when the
     * next question's buttons appear.
     */
    public void btns_enable_desable(boolean enabled) {
        btn_reponse_1.setEnabled(enabled);
        btn_reponse_2.setEnabled(enabled);
        btn_reponse_3.setEnabled(enabled);
        btn_reponse_4.setEnabled(enabled);
    }

    /**
     * An IOException while creating the database becomes an Error, and an SQLException on open is
     * rethrown. Either way onCreate stops instead of running without questions.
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
     * The sound cycle was removed in onPause and onStop, so it is started again here when the
     * screen comes back.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mHandlerTask.run();
    }

    /**
     * Removing the pending post stops the 44 s cycle while the screen is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (media_player != null) {
            media_player.stop();
        }
        handler2.removeCallbacks(mHandlerTask);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler2.removeCallbacks(mHandlerTask);
        if (media_player != null) {
            media_player.stop();
        }
    }

    /**
     * Rolls between 1 and pr.sys_answer_persent_max. A roll above pr.sys_answer_persent picks one
     * of the three wrong buttons at random; otherwise the system picks the correct one. The fight
     * GIF then fades out and both fighters snap back from triple width.
     */
    private void sys_show_avatar_answerd() {
        int sys_roll = (new Random().nextInt(pr.sys_answer_persent_max) + 1);
        if (sys_roll > pr.sys_answer_persent) { // persent to wrong answer
            // sys choice wrong answer
            Integer[] btns_other_than_r = {2, 3, 4};
            if (qts.getR() == 1) {
                btns_other_than_r = new Integer[]{2, 3, 4};
            } else if (qts.getR() == 2) {
                btns_other_than_r = new Integer[]{1, 3, 4};
            } else if (qts.getR() == 3) {
                btns_other_than_r = new Integer[]{1, 2, 4};
            } else if (qts.getR() == 4) {
                btns_other_than_r = new Integer[]{1, 2, 3};
            }
            // select answer randomly in btns_other_than_r[]
            btn_index_sys_answer = btns_other_than_r[new Random().nextInt(btns_other_than_r.length)];
            if (btn_index_sys_answer == 1) {
                sys_btn_1.setVisibility(View.VISIBLE);
            } else if (btn_index_sys_answer == 2) {
                sys_btn_2.setVisibility(View.VISIBLE);
            } else if (btn_index_sys_answer == 3) {
                sys_btn_3.setVisibility(View.VISIBLE);
            } else if (btn_index_sys_answer == 4) {
                sys_btn_4.setVisibility(View.VISIBLE);
            }
        }
        // sys choice right answer
        else {
            if (qts.getR() == 1) {
                sys_btn_1.setVisibility(View.VISIBLE);
                btn_index_sys_answer = 1;
            } else if (qts.getR() == 2) {
                sys_btn_2.setVisibility(View.VISIBLE);
                btn_index_sys_answer = 2;
            } else if (qts.getR() == 3) {
                sys_btn_3.setVisibility(View.VISIBLE);
                btn_index_sys_answer = 3;
            } else if (qts.getR() == 4) {
                sys_btn_4.setVisibility(View.VISIBLE);
                btn_index_sys_answer = 4;
            }
        }
        gif_fighting.animate().alpha(0f).setDuration(50);
        img_bottom.setScaleX(3f);
        img_bottom.animate().scaleX(1f).setDuration(200);
        img_bottom.animate().alpha(1f).setDuration(50);
        img_top.setScaleX(3f);
        img_top.animate().scaleX(1f).setDuration(200);
        img_top.animate().alpha(1f).setDuration(50);

    }

    /**
     * Highlights the correct button. Each fighter then shows a win image, or a killed image plus
     * one more wrong answer for its side, depending on whether its pick matched the correct index.
     */
    private void motion_right_answer(int btn_index_me_answer) {
        sound.sound_wow1();
        // what right anwer
        if (qts.getR() == 1) {
            btn_reponse_1_txt.setBackgroundResource(R.drawable.btn_true_2);
        } else if (qts.getR() == 2) {
            btn_reponse_2_txt.setBackgroundResource(R.drawable.btn_true_2);
        } else if (qts.getR() == 3) {
            btn_reponse_3_txt.setBackgroundResource(R.drawable.btn_true_2);
        } else if (qts.getR() == 4) {
            btn_reponse_4_txt.setBackgroundResource(R.drawable.btn_true_2);
        }

        // when me correct motion
        img_bottom.setScaleY(3f);
        img_bottom.animate().scaleY(1f).setDuration(200);
        if (btn_index_me_answer == qts.getR()) {
            img_bottom.setImageResource(R.drawable.my_win);
        } else {
            img_bottom.setImageResource(R.drawable.my_soldier_killed);
            my_false++;
        }

        //when sys correct answer
        img_top.setScaleY(3f);
        img_top.animate().scaleY(1f).setDuration(200);
        if (btn_index_sys_answer == qts.getR()) {
            img_top.setImageResource(R.drawable.sys_win);
        } else {
            img_top.setImageResource(R.drawable.sys_soldier_killed);
            sys_false++;
        }
    }

    /**
     * Called at the start of every 44 s cycle of mHandlerTask.
     */
    public void play_bg_sound() {
    }

    private void load_bnr() {
    }
}
