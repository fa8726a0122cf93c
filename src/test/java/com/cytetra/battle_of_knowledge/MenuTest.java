/*
 * Covers the language screen, the Start menu and the screens it opens, mostly by clicking a view
 * found through its label text and checking the next intent Robolectric records. Database rows are
 * written through DatabaseHelper and read back through query, so stored avatars, totals and level
 * statuses are checked where the app stores them. Each intent check consumes one recorded intent,
 * so a test clicks and checks in strict alternation.
 */
package com.cytetra.battle_of_knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.webkit.WebView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1 to 7 and 11: the language screen, the menu and the screens it opens.
 */
public class MenuTest extends GameTest {

    @Test
    public void languageButtonsSetTheLanguageOfLaterScreens() {
        // Each row holds a language button, its language code and the expected translation of
        // individual_game.
        Object[][] languages = {{R.string.lng_ar, "ar", "جمع النقاط"}, {R.string.lng_en, "en", "Collect points"}};
        for (Object[] language : languages) {
            Lng lng = open(Lng.class);
            click(lng, (int) language[0]);
            Start start = follow(lng, Start.class);
            assertEquals(language[1], start.getResources().getConfiguration().locale.getLanguage());
            assertEquals(language[2], start.getString(R.string.individual_game));
            Settings settings = open(Settings.class);
            // The column name is built from the code, name_ar or name_en; pr.country_id is text,
            // so it is cast to match id*7+5, where 12 matches row 1.
            assertEquals(query("select name_" + language[1] + " from countries where id*7+5 = cast(? as integer)", pr.country_id),
                    text(settings, R.id.txt_country_name));
        }
    }

    @Test
    public void languageScreenSharesRatesAndOpensPrivacyAndAvatar() {
        Lng lng = open(Lng.class);
        // Each click is checked before the next, since every check takes the oldest recorded
        // intent.
        click(lng, R.string.rate);
        assertOpens(lng, Raiting.class);
        click(lng, R.string.avatar);
        assertOpens(lng, Avatar.class);
        for (int label : new int[]{R.string.share, R.string.invite}) {
            click(lng, label);
            assertShares(lng);
        }
        click(lng, R.string.privacy);
        assertEquals(pr.link_privacy, shadowOf(lng).getNextStartedActivity().getDataString());

        // From here Robolectric refuses intents that no activity can handle, so the second privacy
        // click reaches the app's toast path instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(lng, R.string.privacy);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No application can handle this request"));
    }

    private static void assertShares(Activity activity) {
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(pr.link));
    }

    @Test
    public void startAsksForAnAvatarThenShowsItAndResetsTheSoldiers() {
        // Odd counts prove that opening Start puts both back to 3.
        War1.my_soliders_nb = 9;
        War1.sys_soliders_nb = 0;
        Start start = open(Start.class);
        // The avatar value the database starts with does not count as chosen, so Start redirects
        // to Avatar.
        assertOpens(start, Avatar.class);
        assertEquals(3, War1.my_soliders_nb);
        assertEquals(3, War1.sys_soliders_nb);
        assertBanner(start, R.id.adView);

        DatabaseHelper db = database();
        db.update_params("me3", "avatar");
        db.close();
        start = open(Start.class);
        // Once me3 is stored no redirect is recorded.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals(R.drawable.me3, imageOf(start.findViewById(R.id.img_my_avatar)));
    }

    @Test
    public void withoutAStoredAvatarTheScreensAskForOne() {
        // With the row deleted, both screens redirect, and saving with no tile picked only shows a
        // toast.
        removeParam("avatar");
        assertOpens(open(Start.class), Avatar.class);
        assertOpens(open(Statistics.class), Avatar.class);
        Avatar avatar = open(Avatar.class);
        click(avatar, R.string.save);
        assertEquals(avatar.getString(R.string.chose_pic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soundSwitchesToggleWithTheirIcons() {
        Start start = open(Start.class);
        int[][] switches = {{R.string.music, R.id.sound_bg_check}, {R.string.sound_effects, R.id.sound_effect_check}};
        for (int[] sound : switches) {
            // resetProcess leaves both at 1, so the first click gives 0 with the unchecked icon
            // and the second gives 1 again.
            click(start, sound[0]);
            assertEquals(0, sound[0] == R.string.music ? Start.sound_bg : Start.sound_effect);
            assertEquals(R.drawable.uncheck, imageOf(start.findViewById(sound[1])));
            click(start, sound[0]);
            assertEquals(1, sound[0] == R.string.music ? Start.sound_bg : Start.sound_effect);
            assertEquals(R.drawable.check, imageOf(start.findViewById(sound[1])));
        }
    }

    @Test
    public void startButtonsOpenTheirScreens() {
        Start start = open(Start.class);
        // Discards the redirect to Avatar so later checks read each button's own intent.
        shadowOf(start).getNextStartedActivity();
        Object[][] routes = {{R.string.individual_game, Game_collect_puints.class}, {R.string.battle_game, Story.class},
                {R.string.missions, Settings.class}, {R.string.rate, Raiting.class}, {R.string.avatar, Avatar.class},
                {R.string.statistics, Statistics.class}, {R.string.archive, Archive.class}, {R.string.language, Lng.class}};
        for (Object[] route : routes) {
            click(start, (int) route[0]);
            assertOpens(start, (Class<?>) route[1]);
        }
        click(start, R.string.share);
        assertShares(start);
        click(start, R.string.privacy);
        assertEquals(pr.link_privacy, shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void avatarTileIsChosenSavedAndHighlightedAgain() {
        Avatar avatar = open(Avatar.class);
        click(avatar, R.string.save);
        assertEquals(avatar.getString(R.string.chose_pic), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(avatar).getNextStartedActivity());

        avatar.findViewById(R.id.lnr_avatar_6).performClick();
        // Only the picked tile takes the highlight colour; the others, such as tile 0, stay grey.
        assertEquals(Color.parseColor("#00B8D4"), colorOf(avatar.findViewById(R.id.lnr_avatar_6)));
        assertEquals(Color.parseColor("#DADADA"), colorOf(avatar.findViewById(R.id.lnr_avatar_0)));
        click(avatar, R.string.save);
        assertOpens(avatar, Start.class);
        assertEquals("me6", query("select val1 from params where key = ?", "avatar"));

        // A new screen highlights the stored choice again, read back from the avatar row.
        Avatar again = open(Avatar.class);
        assertEquals(Color.parseColor("#00B8D4"), colorOf(again.findViewById(R.id.lnr_avatar_6)));
    }

    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void statisticsShowsTheAvatarAndStoredTotal() {
        DatabaseHelper db = database();
        db.update_params("1234", "total_points");
        db.update_params("me2", "avatar");
        db.close();
        Statistics statistics = open(Statistics.class);
        assertEquals("1234", text(statistics, R.id.txt_total_points));
        assertEquals(R.drawable.me2, imageOf(statistics.findViewById(R.id.img_my_avatar)));
        AdView banner = (AdView) ((LinearLayout) statistics.findViewById(R.id.adView)).getChildAt(0);
        // Statistics uses the large banner size.
        assertEquals(AdSize.LARGE_BANNER, banner.getAdSize());
    }

    @Test
    public void archiveListsWonLevelsBeforeDrawnOnes() {
        // The fresh database holds no finished level, so the empty message shows and the grid has
        // no items.
        Archive empty = open(Archive.class);
        assertTrue(shown(empty, R.id.txt_no_data));
        assertEquals(0, ((GridView) empty.findViewById(R.id.my_grid_view)).getAdapter().getCount());

        DatabaseHelper db = database();
        // Level 12 gets status 1 (draw) and 26 status 2 (win); the grid puts 26 first, and each
        // status has its own colour.
        db.update_countries2("12", "1", "");
        db.update_countries2("26", "2", "");
        db.close();
        Archive archive = open(Archive.class);
        assertFalse(shown(archive, R.id.txt_no_data));
        GridView grid = archive.findViewById(R.id.my_grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        Object[][] expected = {{"26", "Japan", R.drawable.c3, R.color.item_selected_color},
                {"12", "Morocco", R.drawable.c1, R.color.c_yellow}};
        for (int i = 0; i < expected.length; i++) {
            LevelModel level = (LevelModel) grid.getAdapter().getItem(i);
            assertEquals(expected[i][0], level.getId());
            assertEquals(expected[i][1], level.getName());
            View item = grid.getAdapter().getView(i, null, grid);
            assertEquals(expected[i][2], imageOf(item.findViewById(R.id.icon_id)));
            assertEquals(archive.getColor((int) expected[i][3]), colorOf(item.findViewById(R.id.lnr_container)));
        }
        click(archive, R.string.new_mission);
        assertOpens(archive, Settings.class);
    }

    @Test
    public void highRatingOpensTheStoreAndLowRatingAsksForFeedback() {
        Raiting high = open(Raiting.class);
        ((RatingBar) high.findViewById(R.id.rev_val)).setRating(4);
        click(high, R.string.ok);
        Intent store = shadowOf(high).getNextStartedActivity();
        assertEquals(pr.link, store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        Raiting low = open(Raiting.class);
        ((RatingBar) low.findViewById(R.id.rev_val)).setRating(2);
        assertFalse(shown(low, R.id.btn_send));
        click(low, R.string.ok);
        assertTrue(shown(low, R.id.txtE_tell_us));
        assertTrue(shown(low, R.id.btn_send));
        assertFalse(shown(low, R.id.btn_ok));
        assertNull(shadowOf(low).getNextStartedActivity());
        // performClick works on a hidden view, so the old OK handler still opens Start.
        low.findViewById(R.id.btn_ok).performClick();
        assertOpens(low, Start.class);

        ((EditText) low.findViewById(R.id.txtE_tell_us)).setText("More questions, please");
        click(low, R.string.send);
        // Send wraps the mail in a chooser; the mail itself is the inner EXTRA_INTENT, with the
        // language code leading its subject, and the screen then finishes.
        Intent mail = shadowOf(low).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("en Rating: " + low.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("More questions, please", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(low.isFinishing());
    }

    @Test
    public void smallScreensShowTheirLayouts() {
        Info info = open(Info.class);
        assertTrue(showing(info, R.string.app_desc).isShown());
        assertTrue(info.getSupportActionBar().isShowing());
        Collect_points_intro intro = open(Collect_points_intro.class);
        assertTrue(showing(intro, R.string.individual_game).isShown());

        Game_type type = open(Game_type.class);
        for (int label : new int[]{R.string.individual_game, R.string.battle_game}) {
            // The played list is cleared before each click, so the check covers that click's sound
            // alone.
            soundPool().clearPlayed();
            click(type, label);
            assertTrue(soundPool().wasResourcePlayed(R.raw.btn));
        }
        // Neither button on Game_type starts a screen.
        assertNull(shadowOf(type).getNextStartedActivity());

        War1_intro war1Intro = open(War1_intro.class);
        click(war1Intro, R.string.start_battle);
        assertOpens(war1Intro, War1.class);
    }

    @Test
    public void storyShowsThePageOfTheLanguage() {
        Object[][] languages = {{R.string.lng_ar, "ar"}, {R.string.lng_fr, "fr"}, {R.string.lng_en, "en"}};
        for (Object[] language : languages) {
            // language goes through Lng first, so Story is opened in that locale.
            language((int) language[0]);
            Story story = open(Story.class);
            WebView page = story.findViewById(R.id.web_story);
            // The loaded page is the asset named after the language code, one page per language.
            assertEquals("file:///android_asset/" + language[1] + "_story.html", shadowOf(page).getLastLoadedUrl());
            assertBanner(story, R.id.adView);
            click(story, R.string.next);
            assertOpens(story, Settings.class);
        }
    }
}
