/*
 * Shows the game-type menu; open_individual_game and open_battle_game each only play the button
 * sound.
 */
package com.cytetra.battle_of_knowledge;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class Game_type extends AppCompatActivity {


    private SoundPlayer sound;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_type);
        sound = new SoundPlayer(this);
    }

    public void open_individual_game(View view) {
        sound.play_sound_btn();
    }

    public void open_battle_game(View view) {
        sound.play_sound_btn();
    }
}
