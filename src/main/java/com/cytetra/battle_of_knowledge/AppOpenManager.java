/*
 * Loads an app-open ad whenever the process comes to the foreground and shows it on whichever
 * activity is current when loading ends. The constructor registers one object both for activity
 * callbacks, which keep currentActivity up to date, and as a process lifecycle observer, which
 * leads to onStart. The load callback reads currentActivity only when it runs, so those two paths
 * share that field.
 */
package com.cytetra.battle_of_knowledge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Requests an app-open ad each time the app comes to the foreground and shows it on the current
 * activity once it has loaded. AppOpenManager_LifecycleAdapter forwards ON_START to onStart.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    AppOpenAd appOpenAd;

    private final Application application;

    /**
     * Set when any activity starts and cleared only when that same activity is destroyed; null
     * leaves nothing to show the ad on.
     */
    private Activity currentActivity;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void onStart() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(application, pr.get_open_ap(), adRequest,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        // Loading is asynchronous, so with no current activity the new ad is only
                        // kept in appOpenAd, replacing any earlier one.
                        if (currentActivity != null) {
                            appOpenAd.show(currentActivity);
                        }
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The identity check keeps a newer started activity when an older one is destroyed after
        // it.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
