/*
 * Shows the player's avatar and the stored point total. onCreate prepares the database first,
 * because show_my_avatar and get_old_total_points both open it through myDbHelper, and then loads
 * a large banner. An avatar value of "0", or no avatar row, sends the player to Avatar instead.
 */
package com.cytetra.battle_of_knowledge;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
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

public class Statistics extends AppCompatActivity {
    private AdView mAdView;
    ImageView img_my_avatar;
    DatabaseHelper myDbHelper;
    Cursor c = null;
    TextView txt_total_points;
    int points = 0;
    /**
     * Stays 0 when params has no total_points row or its value fails to parse.
     */
    int old_points = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        getSupportActionBar().hide();

        img_my_avatar = findViewById(R.id.img_my_avatar);
        txt_total_points = findViewById(R.id.txt_total_points);

        checkdb();
        show_my_avatar();
        get_old_total_points();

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

    public void get_bnr() {
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.LARGE_BANNER);
        mAdView.setAdUnitId(pr.get_bnr());
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        LinearLayout lnr = findViewById(R.id.adView);
        lnr.addView(mAdView);
    }

    /**
     * Reads val1 for key total_points as text and parses it. Any exception, such as a
     * NumberFormatException on non-numeric text, is ignored and the view shows 0. The helper is
     * closed afterwards whether or not the read failed.
     */
    public void get_old_total_points() {
        myDbHelper.openDataBase();
        try {
            String query = "select val1 from params where key = 'total_points'";
            c = myDbHelper.row_query(query);
            if (c.moveToFirst()) {
                old_points =  Integer.parseInt(c.getString(0));
            }
            c.close();
        } catch (Exception e) {

        }
        myDbHelper.close();
        txt_total_points.setText(old_points+"");
    }

    public void show_my_avatar() {
        String my_avatar = get_my_avatar();
        if (my_avatar.equals("0")) {
            Intent myIntent = new Intent(Statistics.this, Avatar.class);
            Statistics.this.startActivity(myIntent);
       } else {
            img_my_avatar.setImageResource(getResources().getIdentifier(my_avatar, "drawable", getPackageName()));
        }
    }
    /**
     * Returns val1 for key avatar, or "0" when no row is found or the query throws. The found path
     * closes the cursor and helper before returning.
     */
    public String get_my_avatar() {
        myDbHelper.openDataBase();
        try {
            String query = "select val1 from params where key = 'avatar'";
            c = myDbHelper.row_query(query);
            if (c.moveToFirst()) {
                String my_avatar = c.getString(0);
                c.close();
                myDbHelper.close();
                return my_avatar;
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        myDbHelper.close();
        return "0";
    }


    /**
     * If createDataBase fails, the activity aborts with an Error. An SQLException from
     * openDataBase is rethrown as is.
     */
    public void checkdb() {
        myDbHelper = new DatabaseHelper(Statistics.this);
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


    }
