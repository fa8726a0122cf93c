package com.cytetra.battle_of_knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Starts screens as the app joins them and reads what they show. Waits are real for the game's
 * java.util.Timer delays; the main looper is idled while waiting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    @Before
    public void resetProcess() {
        // Static state outlives a test in the same process, as it outlives a screen on a phone.
        Start.sound_bg = 1;
        Start.sound_effect = 1;
        War1.my_soliders_nb = 3;
        War1.sys_soliders_nb = 3;
        War2.my_nbr_soliders = 0;
        War2.sys_nbr_soliders = 0;
        pr.country_id = "";
        pr.count_qts = 0;
        // Host step: Robolectric's MediaPlayer needs to know the length of each raw sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Picks the language on the launcher screen, as every session of the app begins. */
    static void language(int label) {
        Lng lng = open(Lng.class);
        click(lng, label);
        assertOpens(lng, Start.class);
    }

    /** Opens the screen that the given one started, after checking that it is the expected one. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, assertOpens(from, screen)).setup().get();
    }

    static Intent assertOpens(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " was not opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The text view that shows the given label. */
    static View showing(Activity activity, int label) {
        View view = find(activity.getWindow().getDecorView(), activity.getString(label));
        assertNotNull("no view shows " + activity.getString(label), view);
        return view;
    }

    /** The clickable view that shows the given label. */
    static View labelled(Activity activity, int label) {
        View view = showing(activity, label);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(Activity activity, int label) {
        assertTrue(labelled(activity, label).performClick());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Waits in real time for the game's timers, running what they hand to the main thread. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            sleep(25);
        }
    }

    /** Lets the game's timers run for the given real time. */
    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SoundPool that SoundPlayer plays through. */
    static ShadowSoundPool soundPool() {
        try {
            Field pool = SoundPlayer.class.getDeclaredField("sounPool");
            pool.setAccessible(true);
            return shadowOf((SoundPool) pool.get(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void assertBanner(Activity activity, int container) {
        AdView ad = (AdView) ((LinearLayout) activity.findViewById(container)).getChildAt(0);
        assertEquals(pr.get_bnr(), ad.getAdUnitId());
    }

    /** Reads the first column of the first row from the app's copy of the database. */
    static String query(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("font4.ttf").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            db.close();
        }
    }

    /** Removes a params row from the app's copy of the database, as a copy that lacks it. */
    static void removeParam(String key) {
        database().close();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("font4.ttf").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.delete("params", "key = ?", new String[]{key});
        db.close();
    }

    /** The number (1 to 4) of the right answer to the question that a screen shows. */
    static int rightAnswer(TextView question) {
        return Integer.parseInt(query("select c.correct from all_qts q inner join all_corrections c"
                + " on q.id*7+5 = c.id where q.qts = ?", question.getText().toString()));
    }

    /** The language of the question that a screen shows. */
    static String languageOf(TextView question) {
        return query("select lng from all_qts where qts = ?", question.getText().toString());
    }

    /** The app's own database helper, opened for writing as the game's screens open it. */
    static DatabaseHelper database() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        try {
            helper.createDataBase();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        helper.openDataBase_wr();
        return helper;
    }
}
