/*
 * Shows the result of a collect-points game, read from static fields of Game_collect_puints. It
 * displays the score, a points label that depends on the count, and efficacy as the score's share
 * of limit_nbr_qts in percent. Buttons open the rating screen, share, or start another game.
 */
package com.cytetra.battle_of_knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;

public class Collect_points_end extends AppCompatActivity {

    TextView txtv_scoore;
    TextView txtv_points;
    TextView txtv_efficacy;

    private SoundPlayer sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_points_end);

         getSupportActionBar().hide();

         sound = new SoundPlayer(this);

        txtv_scoore = findViewById(R.id.txtv_scoore);
        txtv_points = findViewById(R.id.txtv_points);
        txtv_efficacy = findViewById(R.id.txtv_efficacy);

                 // A zero or negative score skips the division and shows 0%; the points label is
                 // not set in that case.
                 if(Game_collect_puints.scoore > 0)
        {
            txtv_scoore.setText(Game_collect_puints.scoore + "");

            // Scores 2 to 10 take the ponits string; other positive scores, 1 or above 10, take
            // ponite.
            if(Game_collect_puints.scoore < 11 && Game_collect_puints.scoore > 1){
                txtv_points.setText(getResources().getString(R.string.ponits));

            }else{
                txtv_points.setText(getResources().getString(R.string.ponite));
            }


            // Efficacy is the score out of limit_nbr_qts as a percentage; the float cast forces float
            // division. A score of 2 out of 3 gives 66.666…, which "###.#" shows as 66.7%.
            float efficacy = (Game_collect_puints.scoore / (float) Game_collect_puints.limit_nbr_qts) * 100f;

            // The pattern drops a trailing .0, so a full score shows as 100%.
            DecimalFormat df = new DecimalFormat("###.#");
            txtv_efficacy.setText(df.format(efficacy) + "%");

        }else{
            txtv_scoore.setText(Game_collect_puints.scoore + "");
            txtv_efficacy.setText("0%");
        }
    }

    public void review3(View view) {
        Intent intent = new Intent(this, Raiting.class);
        startActivity(intent);
    }

    public void share3(View view) {
        pr.share(this);
    }


    /**
     * Plays the click sound and starts a new game.
     */
    public void open_individual_game(View view) {
        sound.play_sound_btn();
        Intent intent = new Intent(this, Game_collect_puints.class);
        startActivity(intent);
    }
}
