/*
 * Drives the campaign screens end to end. Settings picks the next unwon level, War1 and War2 play
 * their timed question rounds, and War1_end and War2_end turn the soldier counts into verdicts,
 * points and stored statuses. JUnit runs GameTest's resetProcess before this class's own setup, so
 * each test starts with War1 counts at three, sounds on and avatar me1 stored. Tests seed the
 * screens through static fields and database rows, then poll in real time while the game's timers
 * hand work to the main looper.
 */
package com.cytetra.battle_of_knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Jobs 12 to 16: the mission screen and the two battles with their result screens.
 */
public class CampaignTest extends GameTest {

    /**
     * Without a stored avatar, Start and Statistics redirect to Avatar, so one is set before every
     * test here.
     */
    @Before
    public void chooseAvatar() {
        DatabaseHelper db = database();
        db.update_params("me1", "avatar");
        db.close();
    }

    @Test
    public void settingsPicksAnUnwonLevelAndShowsItsMission() {
        DatabaseHelper db = database();
        // Ids 12, 19, …, 54 are seven levels; MenuTest maps a level id to country row id*7+5, so
        // these are rows 1 to 7 and the screen should pick 61, row 8.
        for (int level = 12; level <= 54; level += 7) {
            db.update_countries(level + "", "battle_status", "2");
        }
        db.close();
        Settings settings = open(Settings.class);
        assertEquals("61", pr.country_id);
        assertEquals(7, pr.nb_wins);
        String robot = query("select robot_name from countries_levels where id = 61");
        assertEquals(robot, text(settings, R.id.txt_robot_name));
        assertEquals("Iceland", text(settings, R.id.txt_country_name));
        assertEquals(query("select capital_en from countries_levels where id = 61"), text(settings, R.id.txt_capital));
        assertEquals(query("select region_en from countries_levels where id = 61"), text(settings, R.id.txt_region));
        // The population line joins a number with two string resources, so it is compared in the
        // current locale.
        assertEquals("380 " + settings.getString(R.string.tawsente) + " " + settings.getString(R.string.people),
                text(settings, R.id.txt_population));
        // Across these tests the picture follows the row: 12 gives c1, 19 gives c2, 26 gives c3,
        // and 61 gives c8.
        assertEquals(R.drawable.c8, imageOf(settings.findViewById(R.id.concurrent_img)));
        assertEquals(settings.getString(R.string.your_mission_is, " " + robot, " Iceland"),
                text(settings, R.id.txt_mission_text));
        // Seven wins give the robot 25 to 33 percent, plus the level's difficulty.
        int difficulty = Integer.parseInt(query("select battletype from countries_levels where id = 61"));
        // Worked example: with difficulty 5 the robot's percentage must lie in 30 to 38.
        assertTrue(pr.sys_answer_persent >= 25 + difficulty && pr.sys_answer_persent <= 33 + difficulty);

        assertTrue(shown(settings, R.id.lnr_note));
        // The click swaps the note for a progress panel at once; the mission panel replaces the
        // progress panel only after a timer, so it is polled for.
        click(settings, R.string.get_mission);
        assertTrue(shown(settings, R.id.lnr_prog));
        assertFalse(shown(settings, R.id.lnr_note));
        waitFor("the mission", () -> shown(settings, R.id.lnr_mission));
        assertFalse(shown(settings, R.id.lnr_prog));

        // assertOpens takes the next started intent each time, so each button is checked right
        // after its own click.
        click(settings, R.string.start_battle);
        assertOpens(settings, War1.class);
        click(settings, R.string.return_to_main_menu);
        assertOpens(settings, Start.class);
        settings.onBackPressed();
        // Back shows a confirmation dialog; its positive button posts work to the main looper,
        // which must be idled before Start's intent exists.
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(settings, Start.class);
    }

    @Test
    public void settingsOpensWithNoOpponentWhenEveryLevelIsWon() {
        DatabaseHelper db = database();
        // Ids 12 to 61 are all eight levels, so no unwon level is left and the screen ends with an
        // empty id and robot name.
        for (int level = 12; level <= 61; level += 7) {
            db.update_countries(level + "", "battle_status", "2");
        }
        db.close();
        Settings settings = open(Settings.class);
        assertEquals(8, pr.nb_wins);
        assertEquals("", pr.country_id);
        assertEquals("", text(settings, R.id.txt_robot_name));
    }

    @Test
    public void war1GainsSoldiersForRightAnswersAndEndsAfterTheSeventhQuestion() {
        Settings settings = open(Settings.class);
        click(settings, R.string.start_battle);
        // Starting War1 with the intent Settings produced gives it the same extras a phone would.
        War1 war = follow(settings, War1.class);
        assertBanner(war, R.id.adView);
        assertEquals(settings.getString(R.string.robot) + " " + text(settings, R.id.txt_robot_name),
                text(war, R.id.concurrent_name));
        // Five of the seven questions are already behind; the robot is right in the sixth.
        pr.count_qts = 5;
        // At 100 the robot always answers right, so the sixth round ends with both sides gaining a
        // soldier.
        pr.sys_answer_persent = 100;
        LinearLayout[] answers = {war.btn_reponse_1, war.btn_reponse_2, war.btn_reponse_3, war.btn_reponse_4};
        LinearLayout[] robot = {war.sys_btn_1, war.sys_btn_2, war.sys_btn_3, war.sys_btn_4};

        // The counter is set from outside, so the test waits until the screen itself has moved to
        // question 6 and shows its answers.
        waitFor("question 6", () -> pr.count_qts == 6 && war.btn_reponse_1.getVisibility() == View.VISIBLE);
        int right = rightAnswer(war.txtv_qts);
        // Answers are numbered 1 to 4, hence the minus one into the button arrays.
        answers[right - 1].performClick();
        waitFor("the robot's answer", () -> robot[right - 1].getVisibility() == View.VISIBLE);
        // Both sides start at 3 and both answer right, so each reaches 4.
        waitFor("the soldiers", () -> War1.my_soliders_nb == 4);
        assertEquals(4, War1.sys_soliders_nb);
        assertEquals("4", text(war, R.id.my_nb_soliders));
        assertEquals(View.VISIBLE, war.panel_solider.getChildAt(0).getVisibility());

        // In the seventh the player and the robot are both wrong.
        pr.sys_answer_persent = 0;
        waitFor("question 7", () -> pr.count_qts == 7 && war.btn_reponse_1.getVisibility() == View.VISIBLE);
        int right7 = rightAnswer(war.txtv_qts);
        // right7 % 4 is always a wrong button: 4 gives index 0 (answer 1), 1 gives index 1 (answer
        // 2).
        answers[right7 % 4].performClick();
        // btn_index_sys_answer is 1-based; the wait also proves the robot's pick is a wrong one.
        waitFor("the robot's answer", () -> war.btn_index_sys_answer != right7 && robot[war.btn_index_sys_answer - 1].getVisibility() == View.VISIBLE);
        // peek leaves the intent in place so assertOpens below can still take it.
        waitFor("the end of the battle", () -> shadowOf(war).peekNextStartedActivity() != null);
        assertEquals(4, War1.my_soliders_nb);
        assertEquals(4, War1.sys_soliders_nb);
        // A round both sides lose adds no soldier, so the third slot shows the empty picture and
        // both counts stay 4.
        assertEquals(R.drawable.no_solider, imageOf((ImageView) war.panel_solider.getChildAt(2)));
        assertOpens(war, War1_end.class);

        // The next button starts War1_end as well, a second intent after the automatic one.
        click(war, R.string.next);
        assertOpens(war, War1_end.class);
    }

    @Test
    public void war1EndShowsBothCountsAndTheVerdict() {
        pr.country_id = "19";
        // Each row holds player soldiers, robot soldiers and the expected verdict: more, equal and
        // fewer.
        int[][] battles = {{5, 3, R.string.you_do_great}, {4, 4, R.string.you_do_same}, {3, 6, R.string.you_do_no_good}};
        for (int[] battle : battles) {
            War1.my_soliders_nb = battle[0];
            War1.sys_soliders_nb = battle[1];
            // A fresh screen per row, since it reads the static counts when it is created.
            War1_end end = open(War1_end.class);
            String soldiers = " " + end.getString(R.string.soldiers);
            assertEquals(battle[0] + soldiers, text(end, R.id.my_soliders_nb));
            assertEquals(battle[1] + soldiers, text(end, R.id.sys_soliders_nb));
            assertEquals(end.getString(battle[2]), text(end, R.id.txt_note_about_nb));
            assertEquals("France", text(end, R.id.country_name));
            assertEquals(R.drawable.c2, imageOf(end.findViewById(R.id.concurrent_img)));
            assertEquals(R.drawable.me1, imageOf(end.findViewById(R.id.img_my_avatar)));
            click(end, R.string.attack);
            assertOpens(end, War2.class);
        }
    }

    @Test
    public void war1EndWithoutAnAvatarRowShowsTheBattleWithNoPicture() {
        // With the row gone and both counts at 3 from resetProcess, the verdict is the draw text
        // while the avatar image stays empty.
        removeParam("avatar");
        pr.country_id = "19";
        War1_end end = open(War1_end.class);
        assertEquals(end.getString(R.string.you_do_same), text(end, R.id.txt_note_about_nb));
        assertEquals("France", text(end, R.id.country_name));
        assertNull(((ImageView) end.findViewById(R.id.img_my_avatar)).getDrawable());
        // Nothing is started, so the screen does not redirect to Avatar.
        assertNull(shadowOf(end).getNextStartedActivity());
    }

    @Test
    public void war1EndReleasesItsMusicOnPauseAndPlaysAgainOnResume() {
        pr.country_id = "19";
        // setup runs through resume, so the music is already playing before the pause.
        ActivityController<War1_end> end = Robolectric.buildActivity(War1_end.class).setup();
        MediaPlayer music = end.get().media_player;
        end.pause().resume();
        // Pause releases the first player for good; resume must build and start a new one, read
        // again through the field.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertTrue(end.get().media_player.isPlaying());
    }

    @Test
    @Config(qualifiers = "de")
    public void war1ShowsNoQuestionInALanguageThatHasNone() {
        pr.country_id = "19";
        War1 war = open(War1.class);
        sleep(2500);
        assertFalse(shown(war, R.id.lnr_txtv_qts));
        assertFalse(shown(war, R.id.btn_reponse_1));
    }

    @Test
    public void war2FightsUntilOneSideHasNoSoldierLeft() {
        // Level 26 is Japan; at 0 percent the robot never answers right, so each round's outcome
        // rests on the player's pick.
        pr.country_id = "26";
        War1.my_soliders_nb = 2;
        War1.sys_soliders_nb = 2;
        pr.sys_answer_persent = 0;
        War2 war = open(War2.class);
        assertBanner(war, R.id.adView);
        assertEquals("Japan", text(war, R.id.country_name));
        waitFor("the attack button", () -> shown(war, R.id.btn_hojom));
        // Each panel shows one view per soldier of its side.
        assertEquals(2, war.panel_my_solider.getChildCount());
        assertEquals(2, war.panel_solider_system.getChildCount());
        click(war, R.string.attack);
        LinearLayout[] answers = {war.btn_reponse_1, war.btn_reponse_2, war.btn_reponse_3, war.btn_reponse_4};

        // Round one: the player is right and the robot wrong, so the robot loses a soldier.
        waitFor("question 1", () -> war.btn_reponse_1.isEnabled() && shown(war, R.id.panel_btns_rep));
        answers[rightAnswer(war.txtv_qts) - 1].performClick();
        // A right player and wrong robot take one robot soldier: 2 becomes 1 and the player keeps
        // 2.
        waitFor("the fight", () -> War2.sys_nbr_soliders == 1);
        assertEquals(2, War2.my_nbr_soliders);

        // Round two: both are wrong, and the robot has no soldier left.
        waitFor("question 2", () -> war.btn_reponse_1.isEnabled() && shown(war, R.id.panel_btns_rep));
        // When both are wrong each loses one, 2 to 1 and 1 to 0, which ends the battle.
        answers[rightAnswer(war.txtv_qts) % 4].performClick();
        waitFor("the end of the battle", () -> shadowOf(war).peekNextStartedActivity() != null);
        assertEquals(1, War2.my_nbr_soliders);
        assertEquals(0, War2.sys_nbr_soliders);
        assertOpens(war, War2_end.class);
        click(war, R.string.next);
        assertOpens(war, War2_end.class);
        // Waits 3.5 s more while the screen's timers are still running.
        sleep(3500);
    }

    @Test
    public void war2EndScoresStoresAndShowsEachOutcome() {
        // Level 33 is Brazil; the same level is scored three times in a row, so the total builds
        // up.
        pr.country_id = "33";
        pr.count_qts = 10;
        int total = 0;
        War2_end end = null;
        // my soldiers, robot's soldiers, points per base point, stored status, title, picture, reaction
        int[][] outcomes = {
                {3, 1, 40, 2, R.string.you_are_winner, R.drawable.free, R.string.mission_done},
                {0, 2, 10, 0, R.string.game_ouver, R.drawable.sad, R.string.country_still_with_robot},
                {2, 2, 18, 1, R.string.war_equals, R.drawable.sad, R.string.country_still_with_robot}};
        for (int[] outcome : outcomes) {
            War2.my_nbr_soliders = outcome[0];
            War2.sys_nbr_soliders = outcome[1];
            end = open(War2_end.class);
            // Worked numbers: (10+3)*2*40 = 1040, (10+0)*2*10 = 200, (10+2)*2*18 = 432, giving
            // running totals 1040, 1240 and 1672.
            int points = (10 + outcome[0]) * 2 * outcome[2];
            total += points;
            assertEquals(points + "", text(end, R.id.txtv_scoore));
            assertEquals(total + "", query("select val1 from params where key = 'total_points'"));
            // Status 2 marks a win, 0 a loss and 1 a draw.
            assertEquals(outcome[3] + "", query("select battle_status from countries_levels where id = 33"));
            assertEquals(end.getString(outcome[4]), text(end, R.id.txt_title));
            assertEquals(outcome[5], imageOf(end.findViewById(R.id.img_people)));
            assertEquals(end.getString(R.string.all_people_in, "Brazil"), text(end, R.id.txt_people_in));
            assertEquals(end.getString(outcome[6], " Brazil"), text(end, R.id.txt_mission_reaction));
            // The bonus text is stripped to its digits; it must fall between 100 and the round's
            // points.
            int bonus = Integer.parseInt(text(end, R.id.txt_add_points).replaceAll("\\D", ""));
            assertTrue(bonus >= 100 && bonus <= points);

            // Five seconds of main looper time let the total's delayed updates run before its
            // final text is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(total + "", text(end, R.id.txt_total_points));
        }
        // After the last outcome, a draw, the mission button reads new_try.
        assertEquals(end.getString(R.string.new_try), text(end, R.id.txt_btn_new_mission));
        end.findViewById(R.id.txt_btn_new_mission).performClick();
        assertOpens(end, Settings.class);
        click(end, R.string.home);
        assertOpens(end, Start.class);
        click(end, R.string.rate);
        assertOpens(end, Raiting.class);
        click(end, R.string.share);
        // Share starts an ACTION_SEND intent rather than a screen of the app.
        assertEquals(Intent.ACTION_SEND, shadowOf(end).getNextStartedActivity().getAction());
    }

    @Test
    public void war2BcpOpensAndPlaysARound() {
        // Opened without any seeded counts; the player panel still starts with three soldiers.
        War2_bcp war = open(War2_bcp.class);
        waitFor("the attack button", () -> shown(war, R.id.btn_hojom));
        assertEquals(3, war.panel_my_solider.getChildCount());
        click(war, R.string.attack);
        waitFor("question 1", () -> war.btn_reponse_1.getVisibility() == View.VISIBLE);
        TextView question = war.findViewById(R.id.txtv_qts);
        // No language was chosen, yet the question is read from the Arabic set.
        assertEquals("ar", languageOf(question));
        int right = rightAnswer(question);
        LinearLayout[] answers = {war.btn_reponse_1, war.btn_reponse_2, war.btn_reponse_3, war.btn_reponse_4};
        // A wrong pick costs a soldier at once, 3 to 2, with no wait after the click.
        answers[right % 4].performClick();
        assertEquals(2, War2_bcp.my_nbr_soliders);
        // The right answer's text takes the btn_true_2 background, showing the player the correct
        // one.
        assertEquals(R.drawable.btn_true_2, backgroundOf(new TextView[]{war.btn_reponse_1_txt, war.btn_reponse_2_txt,
                war.btn_reponse_3_txt, war.btn_reponse_4_txt}[right - 1]));
        // The round counter moving to 2 shows the screen goes on to the next question; the sleep
        // lets its timers run a while longer.
        waitFor("question 2", () -> war.count == 2);
        sleep(2500);
    }
}
