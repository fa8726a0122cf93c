/*
 * Starts the app the way a phone does: it asks the package manager for the launcher activity of
 * the app's own package, expects Lng, builds it with that same MAIN intent and prints the visible
 * view tree to standard output. It then checks the three language buttons, picks French and
 * follows the intent to Start, whose locale and translated label must both be French.
 */
package com.cytetra.battle_of_knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: finds the launcher activity through the manifest, starts it as a phone does and
 * prints its screen. Run it alone with: mvn test -Dtest=LaunchTest
 */
public class LaunchTest extends GameTest {

    @Test
    public void launcherShowsLanguagesAndFrenchOpensStart() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        assertEquals(Lng.class.getName(), launcher.activityInfo.name);

        Activity screen = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name)
                .asSubclass(Activity.class), main).setup().get();
        System.out.println("Launcher activity: " + launcher.activityInfo.name);
        print(screen.getWindow().getDecorView(), "  ");

        // labelled climbs from the text to its clickable parent, so each button must be shown as
        // well as labelled.
        for (int label : new int[]{R.string.lng_ar, R.string.lng_fr, R.string.lng_en}) {
            assertTrue(labelled(screen, label).isShown());
        }
        click(screen, R.string.lng_fr);
        Start start = follow(screen, Start.class);
        assertEquals("fr", start.getResources().getConfiguration().locale.getLanguage());
        assertTrue(labelled(start, R.string.individual_game).isShown());
        assertEquals("Collecter des points", start.getString(R.string.individual_game));
    }

    /** Prints each shown view with its text, indented by depth. */
    private static void print(View view, String indent) {
        // A hidden view is skipped with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
