package com.cytetra.battle_of_knowledge;

import android.app.Application;

/**
 * Creates the app-open ad manager once, when the process starts.
 */
public class App extends Application {

    AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
