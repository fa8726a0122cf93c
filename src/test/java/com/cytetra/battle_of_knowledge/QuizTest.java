/*
 * Plays a French quiz of three questions, answering the second one wrongly, and checks the score
 * and answer highlights after each click. It then follows the started result screen, checks its
 * count, points word and percentage, and checks that play again reopens the quiz. Two shorter
 * tests cover the quiz with no language chosen and a device language that has no questions. The
 * score is read from the static Game_collect_puints.scoore, which the quiz and its result screen
 * share.
 */
package com.cytetra.battle_of_knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Jobs 9 and 10: three questions in the chosen language, then the result screen.
 */
public class QuizTest extends GameTest {

    @Test
    public void threeQuestionsAreScoredThenTheResultShows() {
        language(R.string.lng_fr);
        Game_collect_puints quiz = open(Game_collect_puints.class);
        LinearLayout[] buttons = {quiz.btn_reponse_1, quiz.btn_reponse_2, quiz.btn_reponse_3, quiz.btn_reponse_4};
        TextView[] texts = {quiz.btn_reponse_1_txt, quiz.btn_reponse_2_txt, quiz.btn_reponse_3_txt, quiz.btn_reponse_4_txt};

        for (int round = 1; round <= 3; round++) {
            String number = round + "";
            // Waits until the counter shows this round and the answers are visible, so the click
            // lands on the new question and not on the previous one.
            waitFor("question " + round, () -> number.equals(text(quiz, R.id.qts_nbr))
                    && quiz.btn_reponse_1.getVisibility() == View.VISIBLE);
            assertEquals("fr", languageOf(quiz.txtv_qts));
            int right = rightAnswer(quiz.txtv_qts);
            // The second answer is wrong: it shows the right one instead of scoring.
            int chosen = round == 2 ? right % 4 + 1 : right;
            buttons[chosen - 1].performClick();
            // Score after each round: round 1 gives 1, round 2 stays 1 because its answer is
            // wrong, and round 3 gives 2.
            assertEquals(round == 3 ? 2 : 1, Game_collect_puints.scoore);
            // The right answer's text gets the true background whether or not it was the one
            // clicked.
            assertEquals(R.drawable.btn_true_2, backgroundOf(texts[right - 1]));
            if (chosen != right) {
                assertEquals(R.drawable.btn_false_2, backgroundOf(texts[chosen - 1]));
            }
        }
        // The result screen is only recorded as started, so the test waits for that record and
        // then follows it.
        waitFor("the result", () -> shadowOf(quiz).peekNextStartedActivity() != null);
        Collect_points_end end = follow(quiz, Collect_points_end.class);
        assertEquals("2", text(end, R.id.txtv_scoore));
        // A score of 2 takes the plural points word.
        assertEquals(end.getString(R.string.ponits), text(end, R.id.txtv_points));
        // Two right out of three gives 66.666…, shown with one decimal as 66.7%.
        assertEquals("66.7%", text(end, R.id.txtv_efficacy));

        click(end, R.string.play_again);
        assertOpens(end, Game_collect_puints.class);
    }

    @Test
    public void withoutAChosenLanguageTheQuizAsksInTheDeviceLanguage() {
        Game_collect_puints quiz = open(Game_collect_puints.class);
        waitFor("the answers", () -> quiz.btn_reponse_1.getVisibility() == View.VISIBLE);
        assertEquals("en", languageOf(quiz.txtv_qts));
    }

    @Test
    @Config(qualifiers = "de")
    public void aLanguageWithoutQuestionsLeavesTheQuizEmpty() {
        Game_collect_puints quiz = open(Game_collect_puints.class);
        // With nothing expected to appear there is no condition to wait for, so a fixed pause lets
        // loading finish before checking that nothing is shown.
        sleep(2500);
        assertFalse(shown(quiz, R.id.txtv_qts));
        assertFalse(shown(quiz, R.id.btn_reponse_1));
    }
}
