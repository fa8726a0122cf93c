/*
 * Picks the next opponent level before a battle, shows its country facts, and starts War1 when
 * asked. onCreate resets the battle counters and opens the database through checkdb. It then
 * counts the levels with status 2 into pr.nb_wins before loading one level, because
 * get_cuncurrent_info uses that count for the opponent answer rate. The chosen id is stored in
 * pr.country_id. get_mission then takes the screen from the note panel, through a two-second
 * progress panel, to the mission text.
 */
package com.cytetra.battle_of_knowledge;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class Settings extends AppCompatActivity {
    private AdView mAdView;
    ImageView concurrent_img;
    DatabaseHelper myDbHelper;
    TextView txt_robot_name,txt_country_name,txt_population,txt_capital,txt_land,txt_region,txt_data ;
    Cursor c = null;
    CountryModel country_model;
    String[][] Levels = new String[99][5];
    TextView txt_title,txt_mission_text;
    LinearLayout lnr_note,lnr_mission,lnr_prog;
    private SoundPlayer sound;

    public static int lavel_global;

    /**
     * checkdb has to run before the two query methods because it assigns myDbHelper. Every view
     * lookup comes before get_cuncurrent_info, which writes into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        getSupportActionBar().hide();

        // checl language to show the layout
        LinearLayout lnr_mather = findViewById(R.id.lnr_mather);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        String langCode = configuration.locale.getLanguage();
        pr.set_layout(lnr_mather, langCode);
        // end show layout


        init_data();
        sound = new SoundPlayer(Settings.this);
        sound.play_sound_select();
        country_model = new CountryModel();
        concurrent_img = findViewById(R.id.concurrent_img);
        txt_robot_name = findViewById(R.id.txt_robot_name);
        txt_country_name = findViewById(R.id.txt_country_name);
        txt_population = findViewById(R.id.txt_population);
        txt_capital = findViewById(R.id.txt_capital);
        txt_land = findViewById(R.id.txt_land);
        txt_region = findViewById(R.id.txt_region);
        txt_data = findViewById(R.id.txt_data);
        txt_mission_text = findViewById(R.id.txt_mission_text);
        lnr_note = findViewById(R.id.lnr_note);
        lnr_mission = findViewById(R.id.lnr_mission);
        lnr_prog = findViewById(R.id.lnr_prog);

        // add title of page...
        txt_title = findViewById(R.id.txt_title);
        // Only the note panel shows at first. get_mission swaps in the other two panels later.
        lnr_note.setVisibility(View.VISIBLE);
        lnr_prog.setVisibility(View.GONE);
        lnr_mission.setVisibility(View.GONE);
        checkdb();
        get_old_nb_wins();
        get_cuncurrent_info();
        initial_ads();
        get_bnr();
    }


    /**
     * Starts Mobile Ads initialization. The completion callback is empty, and get_bnr does not
     * wait for it.
     */
    public void initial_ads() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * Builds a standard banner in code, with the value from pr.get_bnr() as its ad unit id,
     * requests an ad and adds the banner to the adView container.
     */
    public void get_bnr() {
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(pr.get_bnr());
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        LinearLayout lnr = findViewById(R.id.adView);
        lnr.addView(mAdView);
    }

    /**
     * War1 reads these static counts, so each visit here restores three soldiers per side and sets
     * pr.count_qts back to 0.
     */
    public void init_data(){
        War1.my_soliders_nb = 3;
        War1.sys_soliders_nb = 3;
        pr.count_qts =0;
    }
    /**
     * When the cursor has no row, or the query throws, pr.nb_wins keeps its earlier value and the
     * exception is ignored.
     */
    public void get_old_nb_wins() {
        myDbHelper.openDataBase();
        try {
            String query = "select count(*) from countries_levels where battle_status = 2";
            c = myDbHelper.row_query(query);
            if (c.moveToFirst()) {
                pr.nb_wins = c.getInt(0);
            }
            c.close();
            myDbHelper.close();
        } catch (Exception e) {

        }
    }
    /**
     * Picks one level with a non-empty robot name and a status other than 2, then fills
     * country_model. ORDER BY battle_status draws the lowest status first, and RANDOM() picks
     * among levels that share it, so a status 0 level always comes before a status 1 level.
     */
    public void get_cuncurrent_info() {
        myDbHelper.openDataBase();
        try {
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            String langCode = configuration.locale.getLanguage();

            // The language code is pasted into column names, so the tables need name_, capital_
            // and region_ columns for every locale the app runs in. Otherwise the query throws and
            // the catch below prints it. Levels map to countries by level.id = country.id*7+5,
            // e.g. country 12 gives level 89.
            String query = "select l.id, c.name_"+langCode+" ," +
                    " l.population, l.landkm, l.capital_"+langCode+", l.region_"+langCode+", l.robot_name, l.battletype from countries_levels l inner join countries c on c.id*7+5 = l.id where l.robot_name<>'' and l.battle_status<>2 ORDER BY l.battle_status,RANDOM() LIMIT 1";
            c = myDbHelper.row_query(query);
            if (c.moveToFirst())
            {
                // Columns 0 to 6, population and area included, are read as strings; column 7,
                // battletype, is read as an int.
                country_model.set_country_model(c.getString(0),c.getString(1),c.getString(2),c.getString(3),c.getString(4),c.getString(5),c.getString(6),c.getInt(7));
            }
            c.close();
            myDbHelper.close();
            pr.country_id = country_model.getId();
            // Combines the rate pr.getSysAnswerPercent gives for the current win count with the level's
            // difficulty.
            pr.sys_answer_persent = pr.getSysAnswerPercent(pr.nb_wins) +  country_model.getdifficulty();
            String data="";
            data+= "country id: " +country_model.getId()+ "\n";
            data+= "country name: " +country_model.getCountry_name()+ "\n";
            data+= "country difficulty: " +country_model.getdifficulty()+ "\n";
            data+= "nb_wins: " +pr.nb_wins+ "\n";
            data+= "sys_naja3a: " +pr.sys_answer_persent+ "\n";
            txt_data.setText(data);
            txt_mission_text.setText(getString(R.string.your_mission_is," " +country_model.getRobot_name(), " "+country_model.getCountry_name()));
        }catch (Exception e) {
            e.printStackTrace();
            myDbHelper.close();
        }
        // With no level loaded (all are won, or the query threw) the layout's texts stay, and the
        // empty country id sends War1 back here.
        if (country_model.getId() == null) {
            pr.country_id = "";
            return;
        }
        txt_robot_name.setText(country_model.getRobot_name());
        txt_country_name.setText(country_model.getCountry_name());
        txt_capital.setText(country_model.getCapital());
        // Population and area are stored as text and must parse as int here, outside the try, or a
        // NumberFormatException is thrown.
        txt_population.setText(reformat_nb_people(Integer.parseInt(country_model.getPopulation())));
        txt_land.setText(reformat_nb_land(Integer.parseInt(country_model.getLandkm())));
        txt_region.setText(country_model.getRegion());

        // Reverses the id mapping: level 89 gives (89 - 5) / 7 = 12, so the drawable looked up is
        // "c12". getIdentifier returns 0 when no drawable has that name.
        int concurrent_flag_id = (Integer.parseInt(country_model.getId()) - 5) / 7;

        String flag_name = "c" + concurrent_flag_id ;
        int flag_res_id = getResources().getIdentifier(flag_name, "drawable", getPackageName());
        concurrent_img.setImageResource(flag_res_id);
    }

    /**
     * Scales a count with integer division, and a unit is used only when the result is strictly
     * above 1. So 45,000,000 gives "45" millions. 1,500,000 gives a = 1 and falls through to
     * "1500" thousands. 1,500 also gives a = 1 and is returned as plain "1500". Math.abs lets
     * negative values take the same branches.
     */
    public  String reformat_nb_people(int nb_people) {
        int a = nb_people / 1000000;
        if (Math.abs(a) > 1) {
            return a + " " + getResources().getString(R.string.milion) + " " + getResources().getString(R.string.people);
        } else {
            a = nb_people / 1000;
            if (Math.abs(a) > 1) {
                return a + " " + getResources().getString(R.string.tawsente) + " " + getResources().getString(R.string.people);
            } else {
                return nb_people + "";
            }
        }
    }
    /**
     * Uses the same scaling as reformat_nb_people with the km_c unit, so 2,381,741 gives "2"
     * millions and 9,000 gives "9" thousands.
     */
    public  String reformat_nb_land(int nb_land) {
        int a = nb_land / 1000000;
        if (Math.abs(a) > 1) {
            return a + " " + getResources().getString(R.string.milion) + " " + getResources().getString(R.string.km_c);
        } else {
            a = nb_land / 1000;
            if (Math.abs(a) > 1) {
                return a + " " + getResources().getString(R.string.tawsente) + " " + getResources().getString(R.string.km_c);
            } else {
                return nb_land + "";
            }
        }
    }

    /**
     * If createDataBase fails, the activity aborts with an Error. An SQLException from
     * openDataBase is rethrown unchanged.
     */
    public void checkdb() {
        myDbHelper = new DatabaseHelper(Settings.this);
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
     * Marks a row as selected with the item_selected_color background and the check icon.
     */
    public void style_eneble_of(LinearLayout lnr , ImageView imgg)
    {
        lnr.setBackgroundColor(getResources().getColor(R.color.item_selected_color));
        imgg.setImageResource(R.drawable.check);
    }

    public void open_menu(View view) {
        Intent myIntent = new Intent(Settings.this, Start.class);
        Settings.this.startActivity(myIntent);    // return to main menu
    }

    public void open_war1_intro(View view) {
        sound.play_sound_btn();
        Intent myIntent = new Intent(Settings.this, War1.class);
        Settings.this.startActivity(myIntent);
    }

    /**
     * The OK listener is empty, so the button only dismisses the dialog.
     */
    public void mypopup(String poptitle, String mymsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);     // make popp
        builder.setTitle(poptitle);
        builder.setMessage(mymsg)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * The TimerTask runs on the Timer's own thread, so the panel changes are posted through
     * runOnUiThread. timer.cancel() ends that thread after its single run, 2000 ms after the tap.
     */
    public void get_mission(View view)
    {
        lnr_note.setVisibility(View.GONE);
        lnr_prog.setVisibility(View.VISIBLE);
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        lnr_prog.setVisibility(View.GONE);
                        lnr_mission.setVisibility(View.VISIBLE);

                    }
                });
                timer.cancel();
            }
        };
        timer.schedule(task, 2000L);

    }



    /**
     * super is not called, so back does not finish this activity here. The title, message and this
     * activity go to pr.mypopup instead.
     */
    @Override
    public void onBackPressed() {
        String title = getResources().getString(R.string.return_to_main_menu);
        String message = getResources().getString(R.string.return_to_main_menu_confirm);
        pr.mypopup(title, message,this);
    }
}
