/*
 * Shows the collect-points intro layout; it holds no state and no handlers.
 */
package com.cytetra.battle_of_knowledge;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Collect_points_intro  extends AppCompatActivity{



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_points_intro);
    }

}
