/*
 * Runs a timed quiz round. On creation it prepares the question database, hides the quiz views,
 * and schedules two steps on one shared Timer: load a random question at 1 s, then reveal the
 * answer buttons at 2 s. Each button tap goes through check_my_answer. It locks the buttons,
 * colours the chosen and the correct answer, adds to the static score on a hit, and blinks the
 * tapped button. It then schedules clearing of the screen, and next either the following question
 * and buttons or, once count reaches limit_nbr_qts, the end screen. Timer tasks run off the UI
 * thread, so each posts its work through runOnUiThread.
 */
package com.cytetra.battle_of_knowledge;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.Random;

public class Game_collect_puints extends AppCompatActivity {

    ImageView img_feedback;
    TextView qts_nbr;
    TextView btn_reponse_1_txt,btn_reponse_2_txt,btn_reponse_3_txt,btn_reponse_4_txt;
    TextView answerMark1, answerMark2,answerMark3,answerMark4;
    /**
     * Cursor reused by each get_one_qts query and closed inside that method before it returns.
     */
    Cursor c=null;
    /**
     * Current question, set by get_one_qts and read by check_my_answer, whose getR() gives the
     * number (1 to 4) of the correct button.
     */
    Qts qts=null;
    TextView txtv_qts;
    /**
     * bnt_clicked_global is set by each listener before check_my_answer runs, so animation_btn
     * knows which container to blink.
     */
    LinearLayout lnr_txtv_qts,layout_btns,btn_reponse_1,btn_reponse_2,btn_reponse_3,btn_reponse_4,bnt_clicked_global;
    /**
     * Questions shown so far; show_qts increments it and check_my_answer compares it with
     * limit_nbr_qts to decide whether another question follows.
     */
    int count=0;
    private Handler mHandler = new Handler();
    Random rand = new Random();
    /**
     * With 3, the answer to the third question finds count equal to 3, so the end screen opens
     * instead of a fourth question.
     */
    public static final int limit_nbr_qts=3;
    /**
     * Static, so the score outlives this instance; onCreate sets it back to 0 for each new round.
     */
    public static int scoore = 0;
    TextView my_nb_soliders,sys_nb_soliders;
    LinearLayout panel_solider,panel_solider_system;
    ImageView solider_selected_sys;
    MediaPlayer media_player;
    /**
     * A single Timer thread runs every scheduled step of the round; cancelling it in onDestroy
     * drops any step not yet run.
     */
    java.util.Timer timer = new java.util.Timer();

    private SoundPlayer sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_collect_puints);
        // Both counters are reset here because scoore is static and would otherwise carry the
        // previous round's total.
        count=0;
        scoore = 0;
        getSupportActionBar().hide();
        sound = new SoundPlayer(this);

        img_feedback = findViewById(R.id.img_feedback);
        qts_nbr = findViewById(R.id.qts_nbr);
        btn_reponse_1 = findViewById(R.id.btn_reponse_1);
        btn_reponse_2 = findViewById(R.id.btn_reponse_2);
        btn_reponse_3 = findViewById(R.id.btn_reponse_3);
        btn_reponse_4 = findViewById(R.id.btn_reponse_4);
        btn_reponse_1_txt = findViewById(R.id.btn_reponse_1_txt);
        btn_reponse_2_txt = findViewById(R.id.btn_reponse_2_txt);
        btn_reponse_3_txt = findViewById(R.id.btn_reponse_3_txt);
        btn_reponse_4_txt = findViewById(R.id.btn_reponse_4_txt);
        answerMark1=findViewById(R.id.b1);
        answerMark2=findViewById(R.id.b2);
        answerMark3=findViewById(R.id.b3);
        answerMark4=findViewById(R.id.b4);
        txtv_qts=findViewById(R.id.txtv_qts);
        lnr_txtv_qts=findViewById(R.id.lnr_txtv_qts);
        layout_btns=findViewById(R.id.layout_btns);

        // Each listener records its container, then passes its text, mark view, text view and its
        // 1-based position to check_my_answer.
        btn_reponse_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bnt_clicked_global = btn_reponse_1;
                check_my_answer(btn_reponse_1_txt.getText().toString(),answerMark1,btn_reponse_1_txt,1);
            }
        });
        btn_reponse_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bnt_clicked_global = btn_reponse_2;
                check_my_answer(btn_reponse_2_txt.getText().toString(),answerMark2,btn_reponse_2_txt,2);
            }
        });
        btn_reponse_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bnt_clicked_global = btn_reponse_3;
                check_my_answer(btn_reponse_3_txt.getText().toString(),answerMark3,btn_reponse_3_txt,3);
            }
        });
        btn_reponse_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bnt_clicked_global = btn_reponse_4;
                check_my_answer(btn_reponse_4_txt.getText().toString(),answerMark4,btn_reponse_4_txt,4);
            }
        });



        // checkdb must run before any get_one_qts call, because it creates myDbHelper.
        checkdb();
        // Everything starts hidden; the timed steps below reveal the question at 1 s and the
        // buttons at 2 s.
        empty_interface();


        timer.schedule(
                new java.util.TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                get_one_qts();
                                show_qts(qts);
                            }
                        });
                    }
                },
                1000
        );

        timer.schedule(
                new java.util.TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                show_btns_method();
                            }
                        });
                    }
                },
                2000
        );

    }

    /**
     * Shows img_feedback and rotates it from 45 degrees to 0 over 150 ms, pivoting at its own
     * horizontal centre and at a Y equal to the full parent height.
     */
    public void animate_feedback(){
        img_feedback.setVisibility(View.VISIBLE);
        RotateAnimation animate = new RotateAnimation(
                45,
                0,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_PARENT,
                1.0f);
        animate.setDuration(150);
        animate.setInterpolator(new LinearInterpolator());
        img_feedback.startAnimation(animate);
    }

    /**
     * n is the tapped button's 1-based position, compared with qts.getR(); mark and child are the
     * tapped button's views to recolour.
     */
    public void check_my_answer(final String value,TextView mark,TextView child,int n){

        // Locking first stops further taps while the feedback and later steps are pending.
        btns_enable_desable(false);
        if(n==qts.getR()){

            sound.play_reponce_true();
            child.setBackgroundResource(R.drawable.btn_true_2);
            mark.setBackgroundResource(R.drawable.btn_true_1);
            // duration is a field read below to time the feedback image and the clearing of the
            // screen.
            duration = 400;
            scoore = scoore+ 1;
        }else
        {
            sound.play_reponce_false();

            child.setBackgroundResource(R.drawable.btn_false_2);
            mark.setBackgroundResource(R.drawable.btn_false_1);

            // On a wrong answer the correct button is also painted with the true drawables, so the
            // player sees which one it was.
            if(qts.getR()==1){
                btn_reponse_1_txt.setBackgroundResource(R.drawable.btn_true_2);
                answerMark1.setBackgroundResource(R.drawable.btn_true_1);
            }else if (qts.getR()==2){
                btn_reponse_2_txt.setBackgroundResource(R.drawable.btn_true_2);
                answerMark2.setBackgroundResource(R.drawable.btn_true_1);
            }else if (qts.getR()==3){
                btn_reponse_3_txt.setBackgroundResource(R.drawable.btn_true_2);
                answerMark3.setBackgroundResource(R.drawable.btn_true_1);
            }else if (qts.getR()==4){
                btn_reponse_4_txt.setBackgroundResource(R.drawable.btn_true_2);
                answerMark4.setBackgroundResource(R.drawable.btn_true_1);
            }

        }



        // Correct answer: buttons hide and the feedback image shows at 400 ms, and clearing
        // follows at 400 + 1500 = 1900 ms. Wrong answer: clearing comes at 2000 ms.
        if(n==qts.getR()){
            timer.schedule(
                    new java.util.TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {

                                    layout_btns.setVisibility(View.GONE);
                                    animate_feedback();
                                }
                            });
                        }
                    },
                    duration
            );
            duration = duration + 1500;

        }else{
            duration = 2000;

        }

        // Starts blinking immediately; the runnable reposts itself every 500 ms until
        // empty_interface removes it.
        animation_btn.run();

        // Clearing at 1900 or 2000 ms happens before the next question arrives at 3000 ms, so the
        // old answer never shows beside the new question.
        timer.schedule(
                new java.util.TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                empty_interface();
                            }
                        });
                    }
                },
                duration
        );


        //check if challanges finished
        if(count<limit_nbr_qts){
            // count already includes the question just answered, so with a limit of 3 this branch
            // runs after answers 1 and 2. Delays are measured from the tap: question at 3 s,
            // buttons at 4 s.
            timer.schedule(
                    new java.util.TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {

                                    get_one_qts();
                                    show_qts(qts);
                                }
                            });
                        }
                    },
                    3000
            );

            timer.schedule(
                    new java.util.TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {

                                    show_btns_method();
                                }
                            });
                        }
                    },
                    4000
            );
    }
        else
        {
            // The end screen opens 3 s after the last answer; this activity is not finished here.
            timer.schedule(
                    new java.util.TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Intent intent2 = new Intent(Game_collect_puints.this, Collect_points_end.class);
                                    startActivity(intent2);
                                    sound.effect1();
                                }
                            });
                        }
                    },
                    3000
            );
        }

    }




    //handler animaations btn clicked

    private Runnable animation_btn = new Runnable() {
        @Override
        public void run() {

            // INVISIBLE rather than GONE keeps the button's layout space, so the other buttons do
            // not shift while it blinks.
            if(bnt_clicked_global.getVisibility()==View.VISIBLE){
                bnt_clicked_global.setVisibility(View.INVISIBLE);
            }else{
                bnt_clicked_global.setVisibility(View.VISIBLE);
            }

            long delay = 500;
            // Reposting makes the toggle repeat every 500 ms; it stops only through
            // removeCallbacks in empty_interface and onDestroy.
            mHandler.postDelayed(this, delay);
        }
    };

    //enable or disable btns answer

    public void btns_enable_desable(boolean b)
    {
        btn_reponse_1.setEnabled(b);
        btn_reponse_2.setEnabled(b);
        btn_reponse_3.setEnabled(b);
        btn_reponse_4.setEnabled(b);
    }
    /**
     * Delay in milliseconds shared between the branches of check_my_answer.
     */
    int duration = 0;



    /**
     * Shows one question and re-enables the buttons. It resets the backgrounds that
     * check_my_answer recoloured to the neutral drawables. With no question (none found for the
     * language) the screen stays empty.
     */
    public void show_qts(Qts value) {
        if (value == null) return;
        // count rises only when a question is actually shown.
        count++;
        qts_nbr.setText(count+"");
        btns_enable_desable(true);

        btn_reponse_1_txt.setBackgroundResource(R.drawable.btn);
        btn_reponse_2_txt.setBackgroundResource(R.drawable.btn);
        btn_reponse_3_txt.setBackgroundResource(R.drawable.btn);
        btn_reponse_4_txt.setBackgroundResource(R.drawable.btn);

        txtv_qts.setVisibility(View.VISIBLE);
        lnr_txtv_qts.setVisibility(View.VISIBLE);


        answerMark1.setBackgroundResource(R.drawable.b1);
        answerMark2.setBackgroundResource(R.drawable.b2);
        answerMark3.setBackgroundResource(R.drawable.b3);
        answerMark4.setBackgroundResource(R.drawable.b4);





        txtv_qts.setText(value.getQts());
        btn_reponse_1_txt.setText(value.getR1());
        btn_reponse_2_txt.setText(value.getR2());
        btn_reponse_3_txt.setText(value.getR3());
        btn_reponse_4_txt.setText(value.getR4());
    }
    /**
     * Created by checkdb; each get_one_qts call opens it and closes it again on every exit path.
     */
    DatabaseHelper myDbHelper;


    /**
     * Picks one random question whose lng equals the current locale's language, for example "fr"
     * after Lng sets new Locale("fr"). Returns null if no row is found or the query throws.
     */
    public Qts get_one_qts(){
        myDbHelper.openDataBase();

        try {
            // The join pairs question id k with correction id 7k + 5; question 3, for example,
            // pairs with correction 26. ORDER BY RANDOM() with LIMIT 1 yields one random row, and
            // column 6 becomes the correct answer number.
            c =   myDbHelper.row_query(" select all_qts.id, all_qts.qts, all_qts.r1, all_qts.r2, all_qts.r3, all_qts.r4, all_corrections.correct " +
                    "from all_qts " +
                    "inner join all_corrections on all_qts.id*7 + 5 = all_corrections.id " +
                    "where all_qts.lng='"+ getResources().getConfiguration().locale.getLanguage()+"' " +
                    "ORDER BY RANDOM() " +
                    "LIMIT 1 ");
            if (c.moveToFirst()) {

                // Stored in the field as well as returned, because the timer steps pass the field
                // to show_qts rather than the return value.
                qts=new Qts(c.getInt(0),c.getString(1),
                        c.getString(2),c.getString(3),c.getString(4),
                        c.getString(5), c.getInt(6));
                c.close();
                myDbHelper.close();
                return qts;
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        myDbHelper.close();
        return null;
    }

    /**
     * Shows the button area, then only those buttons whose answer text is non-empty, so an answer
     * left blank keeps its button hidden after empty_interface.
     */
    public void show_btns_method() {
        layout_btns.setVisibility(View.VISIBLE);
        if(!btn_reponse_1_txt.getText().toString().equals("")){
            btn_reponse_1.setVisibility(View.VISIBLE);
        }
        if(!btn_reponse_2_txt.getText().toString().equals("")){
            btn_reponse_2.setVisibility(View.VISIBLE);
        }
        if(!btn_reponse_3_txt.getText().toString().equals("")){
            btn_reponse_3.setVisibility(View.VISIBLE);
        }
        if(!btn_reponse_4_txt.getText().toString().equals("")){
            btn_reponse_4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the question, the feedback image and all four buttons, and stops the blinking; it runs
     * at creation and after each answer.
     */
    public void empty_interface() {

        img_feedback.setVisibility(View.GONE);
        mHandler.removeCallbacks(animation_btn);
        txtv_qts.setVisibility(View.GONE);
        lnr_txtv_qts.setVisibility(View.GONE);
        btn_reponse_1.setVisibility(View.GONE);
        btn_reponse_2.setVisibility(View.GONE);
        btn_reponse_3.setVisibility(View.GONE);
        btn_reponse_4.setVisibility(View.GONE);
    }



    /**
     * A failed createDataBase becomes an Error that aborts the activity; an SQLException from
     * openDataBase is rethrown unchanged.
     */
    public void checkdb()
    {
        myDbHelper = new DatabaseHelper(this);

        try {

            myDbHelper.createDataBase();

        } catch (IOException ioe) {

            throw new Error("Unable to create database");

        }

        try {

            myDbHelper.openDataBase();

        }catch(SQLException sqle){

            throw sqle;

        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Cancelling the timer and removing the blink callback stop pending steps from touching views
     * after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        mHandler.removeCallbacks(animation_btn);
    }
}
