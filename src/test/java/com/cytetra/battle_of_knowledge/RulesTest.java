/*
 * Checks the rules that the game screens rely on, each on its own: a database query with a
 * selection, the robot's answer percentage range for a number of wins, the layout direction for
 * each language code, the formatting of population and land numbers, and the result screen's words
 * and percentage for each score. Most tests loop over a table whose rows pair an input with its
 * expected outputs.
 */
package com.cytetra.battle_of_knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules that the jobs rest on: the robot's answer rate, the layout direction, the number
 * formats and the quiz result words.
 */
public class RulesTest extends GameTest {

    @Test
    public void databaseQueryKeepsItsSelection() {
        DatabaseHelper db = database();
        // Asks the params table for the avatar key and expects exactly one row back.
        try (Cursor rows = db.query("params", new String[]{"val1"}, "key = ?", new String[]{"avatar"}, null, null, null)) {
            assertEquals(1, rows.getCount());
        } finally {
            // The helper is closed in finally, so a failed count still releases it. The cursor
            // itself has already been closed by the try-with-resources.
            db.close();
        }
    }

    @Test
    public void robotRateRangeGrowsWithTheWins() {
        // wins, lowest and highest percent
        int[][] ranges = {{0, 10, 15}, {1, 14, 24}, {3, 23, 28}, {5, 25, 33}, {8, 25, 33}, {29, 22, 40},
                {49, 35, 45}, {69, 39, 53}, {89, 40, 55}, {120, 44, 60}, {150, 45, 75}, {180, 60, 90},
                {190, 70, 90}, {195, 60, 90}};
        for (int[] range : ranges) {
            // The call has to set min_per and max_per as it returns, because the next lines read
            // them. For example, 29 wins must give 22 to 40.
            int rate = pr.getSysAnswerPercent(range[0]);
            assertEquals(range[1], pr.min_per);
            assertEquals(range[2], pr.max_per);
            // The returned rate is only checked to lie inside the range, not to match an exact
            // value.
            assertTrue(rate >= range[1] && rate <= range[2]);
        }
    }

    @Test
    public void onlyEnglishAndFrenchAreLaidOutLeftToRight() {
        // One layout is reused for every row, so each call has to overwrite the direction left by
        // the one before. Running ar between en and fr checks the switch both ways.
        LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
        String[][] directions = {{"en", "ltr"}, {"ar", "rtl"}, {"fr", "ltr"}};
        for (String[] direction : directions) {
            pr.set_layout(layout, direction[0]);
            assertEquals(direction[1].equals("ltr") ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL,
                    layout.getLayoutDirection());
        }
    }

    @Test
    public void populationAndLandShowInMillionsOrThousandsFromTwoUp() {
        Settings settings = open(Settings.class);
        String million = " " + settings.getString(R.string.milion) + " ";
        String thousand = " " + settings.getString(R.string.tawsente) + " ";
        String people = settings.getString(R.string.people);
        // 37000000 becomes 37 millions, while 1500000 stays as 1500 thousands because its millions
        // count is below two. 1500 has no unit word.
        assertEquals("37" + million + people, settings.reformat_nb_people(37000000));
        assertEquals("1500" + thousand + people, settings.reformat_nb_people(1500000));
        assertEquals("1500", settings.reformat_nb_people(1500));
        // Land uses the same thousands rule, so 103000 becomes 103 thousands with the
        // square-kilometre word.
        assertEquals("103" + thousand + settings.getString(R.string.km_c), settings.reformat_nb_land(103000));
    }

    @Test
    public void quizResultNamesThePointsAndTheEfficacy() {
        // score, points word (0 keeps the layout's), efficacy
        Object[][] results = {{0, R.string.ponite, "0%"}, {1, R.string.ponite, "33.3%"}, {3, R.string.ponits, "100%"}};
        for (Object[] result : results) {
            // The static score is set before the screen opens, because the result screen reads it
            // when it is created.
            Game_collect_puints.scoore = (int) result[0];
            Collect_points_end end = open(Collect_points_end.class);
            assertEquals(result[0] + "", text(end, R.id.txtv_scoore));
            assertEquals(end.getString((int) result[1]), text(end, R.id.txtv_points));
            // 1 of 3 shows one decimal as 33.3%, while 0 and 3 show whole numbers as 0% and 100%.
            assertEquals(result[2], text(end, R.id.txtv_efficacy));
        }
    }
}
