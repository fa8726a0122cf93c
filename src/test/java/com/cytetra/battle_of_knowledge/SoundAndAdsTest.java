/*
 * Checks that sounds follow the static switches Start.sound_effect and Start.sound_bg, that
 * banners and the War2_end interstitial carry the unit ids given by pr, and that an app-open ad is
 * loaded at the first start and again after the app returns to the foreground. The ad load
 * callbacks are posted to the main looper, so the ad tests idle it before they read any loaded ad.
 */
package com.cytetra.battle_of_knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Job 8, the sound switches, and jobs 17 and 18, the ads through the stand-in.
 */
public class SoundAndAdsTest extends GameTest {

    @Test
    public void soundsPlayOnlyWhileTheirSwitchIsOn() {
        Game_type screen = open(Game_type.class);
        // The switch changes after the screen is already open, so the click has to read it at the
        // moment of clicking.
        Start.sound_effect = 0;
        click(screen, R.string.individual_game);
        assertFalse(soundPool().wasResourcePlayed(R.raw.btn));
        Start.sound_effect = 1;
        click(screen, R.string.individual_game);
        assertTrue(soundPool().wasResourcePlayed(R.raw.btn));

        pr.country_id = "12";
        pr.count_qts = 8;
        // With sound_bg at 0 neither end screen's music must start, and with 1 both must.
        for (int on = 0; on <= 1; on++) {
            Start.sound_bg = on;
            assertEquals(on == 1, played(open(War1_end.class).media_player));
            assertEquals(on == 1, played(open(War2_end.class).media_player));
        }
    }

    /**
     * A short clip may already have finished by the time of the check, so completed counts as
     * played too.
     */
    private static boolean played(MediaPlayer player) {
        ShadowMediaPlayer.State state = shadowOf(player).getState();
        return state == ShadowMediaPlayer.State.STARTED || state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED;
    }

    @Test
    public void bannersCarryTheUnitIdAndWar2EndShowsAnInterstitial() throws Exception {
        pr.country_id = "12";
        Class<?>[] screens = {Start.class, Story.class, Statistics.class, Archive.class, Settings.class};
        for (Class<?> screen : screens) {
            assertBanner(open(screen.asSubclass(Activity.class)), R.id.adView);
        }
        // War1_end carries its banner under adView2 rather than adView.
        assertBanner(open(War1_end.class), R.id.adView2);

        pr.count_qts = 8;
        War2_end end = open(War2_end.class);
        assertBanner(end, R.id.adView);
        // Runs the posted load callback before the interstitial field is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The field is read by reflection with setAccessible, so the check does not depend on the
        // field's access.
        Field interstitial = War2_end.class.getDeclaredField("mInterstitialAd");
        interstitial.setAccessible(true);
        assertEquals(pr.get_inter(), ((InterstitialAd) interstitial.get(end)).getAdUnitId());
    }

    @Test
    public void appOpenAdIsRequestedEachTimeTheAppComesToTheForeground() {
        // Host step: a phone creates the manifest's content providers before the app starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AppOpenManager manager = ((App) RuntimeEnvironment.getApplication()).appOpenManager;
        ActivityController<Lng> lng = Robolectric.buildActivity(Lng.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pr.get_open_ap(), manager.appOpenAd.getAdUnitId());

        // Clearing the ad means that a non-null value later can only come from a new load.
        manager.appOpenAd = null;
        lng.pause().stop();
        // ProcessLifecycleOwner reports the app as stopped only after a short delay, so the looper
        // runs past that delay before the restart counts as a return to the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lng.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.appOpenAd);
    }
}
