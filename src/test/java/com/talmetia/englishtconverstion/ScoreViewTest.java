/*
 * Checks the score screen both as the result of a finished level and as the report opened from the
 * menu, and checks the database upgrade. Each test launches the menu with a kept controller, so
 * the menu can be resumed after scores change. result() plays a level through the test screen and
 * builds ScoreView from the intent the last answer started. Saved scores are written and read back
 * through Flow, keyed in the table by level index plus one.
 */
package com.talmetia.englishtconverstion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 6 to 8: the result screen, the score report and the database upgrade. */
@RunWith(RobolectricTestRunner.class)
public class ScoreViewTest {
    /**
     * Kept so the same menu can be paused and resumed, after which its unlock state is checked
     * against the saved scores.
     */
    private ActivityController<MainActivity> menuController;
    private MainActivity menu;

    @Before
    public void launch() {
        Flow.freshProcess();
        menuController = Robolectric.buildActivity(MainActivity.class).setup();
        menu = menuController.get();
    }

    /**
     * Answers are all right or all wrong. The level's menu button must already be open, or
     * startLevel finds no started intent.
     */
    private ScoreView result(int level, boolean right) {
        QuestionItem test = Flow.startLevel(menu, level);
        return Robolectric.buildActivity(ScoreView.class, Flow.takeLevel(test, right)).setup().get();
    }

    private static int buttonImage(ScoreView result) {
        ImageButton button = result.findViewById(R.id.activityScoreLayoutScoreButton);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private static String scoreText(ScoreView result) {
        return ((TextView) result.findViewById(R.id.activityScoreLayoutScoreText)).getText().toString();
    }

    @Test
    public void passSavesTheBestScoreWithTodayAndOpensTheNextLevel() {
        ScoreView result = result(0, true);
        // The date is saved in year-month-day form for the current day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String questions = Integer.toString(MainActivity.dataCon.getQuestionCount());
        // A perfect run scores one point per question, so the score text equals the question
        // count.
        assertEquals(questions, scoreText(result));
        assertArrayEquals(new String[]{questions, today}, Flow.savedScore(result, 0));
        // Passing level 0 offers the next level on the result button.
        assertEquals(R.drawable.nextto2_button, buttonImage(result));

        // The button finishes the result screen and opens the instructions for level index 1.
        result.findViewById(R.id.activityScoreLayoutScoreButton).performClick();
        assertTrue(result.isFinishing());
        LevelMain next = Flow.open(result, LevelMain.class);
        assertEquals(1, MainActivity.dataCon.getLevel());
        assertEquals("Part 1: Grammar : ", ((TextView) next.findViewById(R.id.textInstruction1)).getText().toString());

        menuController.pause().resume();
        assertEquals(R.drawable.bt_main_button_l2, MainActivityTest.imageOf(menu, 1));
    }

    @Test
    public void failBelowTheSavedBestKeepsItAndTryAgainReloadsTheLevel() {
        // A saved best of 3 beats an all-wrong run of 0, so both the stored score and its date
        // stay.
        Flow.saveScore(menu, 0, 3, "2026-01-02");
        ScoreView result = result(0, false);
        assertEquals("0", scoreText(result));
        assertArrayEquals(new String[]{"3", "2026-01-02"}, Flow.savedScore(result, 0));
        assertEquals(R.drawable.tryagain_button, buttonImage(result));

        // Try again reopens the same level at its first item.
        result.findViewById(R.id.activityScoreLayoutScoreButton).performClick();
        Flow.open(result, LevelMain.class);
        assertEquals(0, MainActivity.dataCon.getLevel());
        assertEquals(0, MainActivity.dataCon.getCurrentItem());
    }

    @Test
    public void passingTheLastLevelOffersTheMenu() {
        // Each of the first three levels gets 8, which the test relies on to reach its pass score.
        // Resuming the menu then opens the last level.
        for (int level = 0; level < 3; level++) {
            Flow.saveScore(menu, level, 8, "2026-01-02");
        }
        menuController.pause().resume();
        ScoreView result = result(3, true);
        // The last level has no next level, so the button shows the menu image and only finishes
        // the screen.
        assertEquals(R.drawable.menu_button, buttonImage(result));
        result.findViewById(R.id.activityScoreLayoutScoreButton).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void reportListsDatedLevelsAndClearEmptiesIt() {
        // Only level index 1 gets a score and a date, and the report lists just that one row.
        Flow.saveScore(menu, 1, 6, "2026-03-04");
        menu.findViewById(R.id.scoreButton).performClick();
        ScoreView report = Flow.open(menu, ScoreView.class);
        ListView list = report.findViewById(R.id.scoreReportList);
        ListAdapter rows = list.getAdapter();
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, list);
        String[] cells = new String[4];
        int[] ids = {R.id.ColNo, R.id.ColDate, R.id.ColLevel, R.id.ColScore};
        for (int i = 0; i < 4; i++) {
            cells[i] = ((TextView) row.findViewById(ids[i])).getText().toString();
        }
        // Number and level both read 2 for level index 1, and the date is turned from
        // year-month-day into day/month/year.
        assertArrayEquals(new String[]{"2", "04/03/2026", "2", "6"}, cells);

        report.findViewById(R.id.clearScore).performClick();
        // Clear empties the list, and every level's row goes back to score 0 with the zero date.
        assertEquals(0, list.getAdapter().getCount());
        for (int level = 0; level < 4; level++) {
            assertArrayEquals(new String[]{"0", "0000-00-00"}, Flow.savedScore(report, level));
        }
        report.findViewById(R.id.menuButton).performClick();
        assertTrue(report.isFinishing());
    }

    @Test
    public void versionOneDatabaseIsUpgradedOnOpen() {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the installed file's version to 1 directly, so the next open through MyDBClass sees
        // an older version.
        SQLiteDatabase installed = SQLiteDatabase.openDatabase(app.getDatabasePath("englishconverstion").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        installed.setVersion(1);
        installed.close();
        // Opening through MyDBClass runs the upgrade, after which each of the four levels reads a
        // pass score of 15.
        String[][] passScores = new MyDBClass(app).selectData("ref_exam_structure", new String[]{"score_pass"}, null, null, null, null, "id", null);
        assertEquals(4, passScores.length);
        for (String[] pass : passScores) {
            assertEquals("15", pass[0]);
        }
    }
}
