/*
 * Shows the levels whose battle_status is 1 or 2 in a grid, then loads a banner ad. onCreate makes
 * sure the database file exists, reads the matching rows into the fixed Levels table and closes
 * the database. It then hands the table to ArrayListModel, which turns it into LevelModel items
 * for GridviewAdapter. The number of rows read decides whether the no-data text is shown, and a
 * button opens Settings.
 */
package com.cytetra.battle_of_knowledge;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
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
import java.util.ArrayList;

public class Archive extends AppCompatActivity {

    DatabaseHelper myDbHelper;

    Cursor c = null;

    /**
     * Holds up to 196 rows of id, localized country name and battle_status; unused slots stay null
     * and ArrayListModel skips them. A 197th row would throw ArrayIndexOutOfBoundsException inside
     * the try below, which logs it and keeps the rows already read.
     */
    String[][] Levels = new String[196][3];

    TextView txt_no_data;

    private SoundPlayer sound;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive);
                getSupportActionBar().hide();
                
        txt_no_data = findViewById(R.id.txt_no_data);

        sound = new SoundPlayer(this);

        checkdb();
        myDbHelper.openDataBase();

        int i = 0;
        try
        {
            // The device language picks the name column, e.g. "en" selects c.name_en; if countries
            // has no such column the query throws, the catch logs it, and the empty table makes
            // the no-data text appear.
            String lang = getResources().getConfiguration().locale.getLanguage();

            // The join pairs a country with the level whose id is country id*7+5, e.g. country 3
            // with level 26. Status 2 rows come first, and each group is ordered by date_battle.
            Cursor cursor = myDbHelper.row_query("select l.id, c.name_" + lang +", l.battle_status from countries_levels l inner join countries c on c.id*7+5=l.id where l.battle_status =1 or l.battle_status = 2 order by l.battle_status desc, l.date_battle");
            while (cursor.moveToNext()) {
                Levels[i][0] = cursor.getString(0);
                Levels[i][1] = cursor.getString(1);
                Levels[i][2] = cursor.getString(2);
                i = i + 1;
            }
            cursor.close();

        }catch(Exception e)
        {
            e.printStackTrace();
        }
        // Closing here is safe for the grid because every value was already copied out of the
        // cursor into Levels.
        myDbHelper.close();

        GridView gv = findViewById(R.id.my_grid_view);



        ArrayList<LevelModel> listData = new ArrayListModel().setListData(Levels, this);
        GridviewAdapter my_grid_view_adapter = new GridviewAdapter(this,listData);

       gv.setAdapter(my_grid_view_adapter);

        // i counts the rows copied, so zero means nothing matched or the query threw.
        if (i==0){
            txt_no_data.setVisibility(View.VISIBLE);
        }else{
            txt_no_data.setVisibility(View.GONE);
        }
        initial_ads();
        get_bnr();
               }

    /**
     * Starts the ads SDK with an empty completion callback; get_bnr runs right after without
     * waiting for it.
     */
    public void initial_ads() {
        // Initialize the Mobile Ads SDK.
        
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
    }

    /**
     * Builds a large banner for the configured ad unit, starts its load in the background and adds
     * it to the adView layout.
     */
    public void get_bnr() {
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.LARGE_BANNER);
        mAdView.setAdUnitId(pr.get_bnr());

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        LinearLayout lnr_bnr = findViewById(R.id.adView);
        lnr_bnr.addView(mAdView);
        
    }

    /**
     * Copies the bundled database on first run, then opens it read-only. A copy failure becomes an
     * Error and an open failure is rethrown unchanged; both propagate out of onCreate.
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
     * Button handler that plays the click sound before opening Settings.
     */
    public void open_war1_intro(View view) {
        sound.play_sound_btn();

        Intent intent = new Intent(this, Settings.class);
        startActivity(intent);
    }
}
