/*
 * Lets the player pick one of ten avatars, highlight it and store it. onCreate binds the ten
 * tiles, prepares the database through checkdb and highlights the stored choice. Each tile's click
 * handler calls init_back_color, which greys every tile, colors the picked one and records its
 * key, "me0" to "me9", in my_avatar. save_avatar refuses while my_avatar is "0"; otherwise it
 * writes the key to the params row 'avatar' and opens Start.
 */
package com.cytetra.battle_of_knowledge;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

public class Avatar extends AppCompatActivity {

    DatabaseHelper myDbHelper;

    Cursor c = null;

    /**
     * Replaced in onCreate by the stored value, then by "meN" whenever a tile is picked;
     * save_avatar treats "0" as no choice.
     */
    String my_avatar = "";

    LinearLayout lnr_avatar_0;
    LinearLayout lnr_avatar_1;
    LinearLayout lnr_avatar_2;
    LinearLayout lnr_avatar_3;
    LinearLayout lnr_avatar_4;
    LinearLayout lnr_avatar_5;
    LinearLayout lnr_avatar_6;
    LinearLayout lnr_avatar_7;
    LinearLayout lnr_avatar_8;
    LinearLayout lnr_avatar_9;

    private SoundPlayer sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar);

        getSupportActionBar().hide();

        sound = new SoundPlayer(this);

        lnr_avatar_0 = findViewById(R.id.lnr_avatar_0);
        lnr_avatar_1 = findViewById(R.id.lnr_avatar_1);
        lnr_avatar_2 = findViewById(R.id.lnr_avatar_2);
        lnr_avatar_3 = findViewById(R.id.lnr_avatar_3);
        lnr_avatar_4 = findViewById(R.id.lnr_avatar_4);
        lnr_avatar_5 = findViewById(R.id.lnr_avatar_5);
        lnr_avatar_6 = findViewById(R.id.lnr_avatar_6);
        lnr_avatar_7 = findViewById(R.id.lnr_avatar_7);
        lnr_avatar_8 = findViewById(R.id.lnr_avatar_8);
        lnr_avatar_9 = findViewById(R.id.lnr_avatar_9);

        // Must run before show_old_avatar, which reads the stored avatar through myDbHelper.
        checkdb();

        show_old_avatar();

                   }

    /**
     * Highlights the tile matching the stored key. Any other value, such as "0", leaves the tiles
     * as they are and keeps that value in my_avatar.
     */
    private void show_old_avatar() {
        my_avatar = get_my_avatar();
        if (my_avatar.equals("me0")) {
            init_back_color(lnr_avatar_0,"me0");
        }else if (my_avatar.equals("me1")) {
            init_back_color(lnr_avatar_1,"me1");
        }else if (my_avatar.equals("me2")) {
            init_back_color(lnr_avatar_2,"me2");
        }else if (my_avatar.equals("me3")) {
            init_back_color(lnr_avatar_3,"me3");
        }else if (my_avatar.equals("me4")) {
            init_back_color(lnr_avatar_4,"me4");
        }else if (my_avatar.equals("me5")) {
            init_back_color(lnr_avatar_5,"me5");
        }else if (my_avatar.equals("me6")) {
            init_back_color(lnr_avatar_6,"me6");
        }else if (my_avatar.equals("me7")) {
            init_back_color(lnr_avatar_7,"me7");
        }else if (my_avatar.equals("me8")) {
            init_back_color(lnr_avatar_8,"me8");
        }else if (my_avatar.equals("me9")) {
            init_back_color(lnr_avatar_9,"me9");
        }

    }

    /**
     * Click handlers for the ten tiles; each passes its own tile and key, e.g. tile 3 passes
     * lnr_avatar_3 and "me3".
     */
    public void chosse_avatar_0(View view) {
        init_back_color(lnr_avatar_0,"me0");
    }

    public void chosse_avatar_1(View view) {
        init_back_color(lnr_avatar_1,"me1");
    }

    public void chosse_avatar_2(View view) {
        init_back_color(lnr_avatar_2,"me2");
    }

    public void chosse_avatar_3(View view) {
        init_back_color(lnr_avatar_3,"me3");
    }

    public void chosse_avatar_4(View view) {
        init_back_color(lnr_avatar_4,"me4");
    }

    public void chosse_avatar_5(View view) {
        init_back_color(lnr_avatar_5,"me5");
    }

    public void chosse_avatar_6(View view) {
        init_back_color(lnr_avatar_6,"me6");
    }

    public void chosse_avatar_7(View view) {
        init_back_color(lnr_avatar_7,"me7");
    }

    public void chosse_avatar_8(View view) {
        init_back_color(lnr_avatar_8,"me8");
    }

    public void chosse_avatar_9(View view) {
        init_back_color(lnr_avatar_9,"me9");
    }

    /**
     * Greys all ten tiles before coloring lnr, so exactly one tile stays highlighted. The key is
     * held only in memory until save_avatar writes it.
     */
    public void init_back_color(LinearLayout lnr, String my_avatar1) {
        lnr_avatar_0.setBackgroundColor(Color.parseColor("#DADADA"));
        lnr_avatar_1.setBackgroundColor(Color.parseColor("#DADADA"));
        lnr_avatar_2.setBackgroundColor(Color.parseColor("#DADADA"));
        lnr_avatar_3.setBackgroundColor(Color.parseColor("#DADADA"));
        lnr_avatar_4.setBackgroundColor(Color.parseColor("#DADADA"));
        lnr_avatar_5.setBackgroundColor(Color.parseColor("#DADADA"));
        lnr_avatar_6.setBackgroundColor(Color.parseColor("#DADADA"));
        lnr_avatar_7.setBackgroundColor(Color.parseColor("#DADADA"));
        lnr_avatar_8.setBackgroundColor(Color.parseColor("#DADADA"));
        lnr_avatar_9.setBackgroundColor(Color.parseColor("#DADADA"));

        lnr.setBackgroundColor(Color.parseColor("#00B8D4"));

        my_avatar = my_avatar1;
        
    }

    /**
     * Same setup as in Archive: copy the database on first run, then open it read-only. A copy
     * failure becomes an Error and an open failure is rethrown, both out of onCreate.
     */
    public void checkdb(){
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
     * Reads val1 from the params row keyed 'avatar'. It returns "0" (none chosen) when that row is
     * absent or the query throws.
     */
    public String get_my_avatar() {
        // Opens read-only on each call and closes on every return path, so the helper is closed
        // when this returns.
        myDbHelper.openDataBase();
        try
        {
            c = myDbHelper.row_query("select val1 from params where key = 'avatar'");
            if (c.moveToFirst()) {
                String avatar = c.getString(0);
                c.close();
                myDbHelper.close();
                return avatar;
            }
            c.close();

        }catch(Exception e)
        {
            e.printStackTrace();
        }
        myDbHelper.close();
        return "0";
    }


    /**
     * Opens read-write only for this update and closes afterwards. Any exception is caught and
     * ignored, so save_avatar goes on to Start even if nothing was written. A missing 'avatar' row
     * updates nothing, and the return value is always null.
     */
    public Qts set_my_avatar(String my_avatar) {
        try
        {
            myDbHelper.openDataBase_wr();
            myDbHelper.update_params(my_avatar, "avatar");
            myDbHelper.close();
        }catch(Exception e)
        {
        }
        return null;
    }

    /**
     * Button handler: with no choice ("0") it shows a short toast and stays; otherwise it saves
     * the key and opens Start.
     */
    public void save_avatar(View view) {
        if (my_avatar.equals("0")) {
            Toast.makeText(this,getResources().getString(R.string.chose_pic), Toast.LENGTH_SHORT).show();
        }else{
            set_my_avatar(my_avatar);
            Intent intent = new Intent(this, Start.class);
            startActivity(intent);
        }
    }
}
