/*
 * Intro screen shown before the first battle. Its layout's button handler open_war1 starts War1
 * and leaves this screen on the back stack.
 */
package com.cytetra.battle_of_knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

public class War1_intro extends AppCompatActivity {
private AdView mAdView;
    private SoundPlayer sound;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_war1_intro);
        getSupportActionBar().hide();
        sound=new SoundPlayer(this);
        load_bnr();

    }

    public void open_war1(View view) {
        startActivity(new Intent(this, War1.class));
    }

    private void load_bnr() {



    }


}
