/*
 * Shows a story page in a WebView, choosing the bundled HTML asset from the device language, with
 * a banner ad in the layout's adView container below it. onCreate loads the page first, then
 * starts the Mobile Ads SDK and adds the banner. The layout's button handler moves on to Settings.
 */
package com.cytetra.battle_of_knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Story extends AppCompatActivity {
    private AdView mAdView;
    WebView web_story;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        getSupportActionBar().hide();

        web_story=findViewById(R.id.web_story);
        // JavaScript is turned on so that scripts inside the bundled story pages can run.
        web_story.getSettings().setJavaScriptEnabled(true);
        // Only "en" and "fr" have their own pages. Every other language code falls through to the
        // ar page.
        if (getResources().getConfiguration().locale.getLanguage().equals("en")){
            web_story.loadUrl("file:///android_asset/en_story.html");
        } else   if ( getResources().getConfiguration().locale.getLanguage().equals("fr")) {
            web_story.loadUrl("file:///android_asset/fr_story.html");
        }else
        {
            web_story.loadUrl("file:///android_asset/ar_story.html");
        }

        web_story.setVerticalScrollBarEnabled(true);
        web_story.requestFocus();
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


    public void get_bnr(){

        // The banner is built in code and attached to the LinearLayout with id adView, so the
        // layout must contain that container.
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(pr.get_bnr());
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        LinearLayout lnr_adds=findViewById(R.id.adView);
        lnr_adds.addView(mAdView);
    }
    /**
     * Click handler named in the layout. It opens Settings on top of this activity, which stays on
     * the back stack.
     */
    public void open_battle_game2(View view) {

        startActivity(new Intent(this, Settings.class));
    }


}
