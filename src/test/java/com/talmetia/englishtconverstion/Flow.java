package com.talmetia.englishtconverstion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Drives the app's screens as a user would: each screen is opened from the intent its caller started. */
final class Flow {
    static final int TRACK_MS = 10000;

    /** A new process: the app's static state is cleared as a restart would. */
    static void freshProcess() {
        MainActivity.constData = null;
        MainActivity.dataCon = null;
        // The host's MediaPlayer plays no file; it is told each track's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
    }

    /** A new process on a fresh install: the menu as the launcher shows it. */
    static MainActivity launchMenu() {
        freshProcess();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static QuestionItem startLevel(MainActivity menu, int level) {
        menu.findViewById(MainActivity.buttonId[level]).performClick();
        LevelMain instructions = open(menu, LevelMain.class);
        instructions.findViewById(R.id.imageButtonStart).performClick();
        return open(instructions, QuestionItem.class);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Passes the instruction screen that entering a new set opened, back to the test. */
    static LevelMain passInstructions(QuestionItem test) {
        Intent request = shadowOf(test).peekNextStartedActivity();
        if (request == null || !request.getComponent().getClassName().equals(LevelMain.class.getName())) {
            return null;
        }
        LevelMain instructions = open(test, LevelMain.class);
        instructions.findViewById(R.id.imageButtonStart).performClick();
        shadowOf(test).receiveResult(request, shadowOf(instructions).getResultCode(), shadowOf(instructions).getResultIntent());
        return instructions;
    }

    static void saveScore(Context context, int level, int score, String date) {
        ContentValues values = new ContentValues();
        values.put("got_score", score);
        values.put("pass_date", date);
        new MyDBClass(context).updateData("tbl_score", values, "exam_structure_id=?", new String[]{Integer.toString(level + 1)});
    }

    /** The saved best score and its date. */
    static String[] savedScore(Context context, int level) {
        return new MyDBClass(context).selectData("tbl_score", new String[]{"got_score", "pass_date"}, "exam_structure_id=?",
                new String[]{Integer.toString(level + 1)}, null, null, null, null)[0];
    }

    static String rightAnswer(Context context, int level, int item) {
        String[] row = new MyDBClass(context).selectData("tbl_question", new String[]{"choice1", "choice2", "choice3", "choice4", "`key`"},
                "question_id=? AND level_structure_id IN (SELECT id FROM ref_level_structure WHERE exam_structure_id=?)",
                new String[]{Integer.toString(item + 1), Integer.toString(level + 1)}, null, null, null, null)[0];
        return row[Integer.parseInt(row[4]) - 1];
    }

    /** The shown choice button with the right answer, or the first shown one without it. */
    static Button choice(QuestionItem test, boolean right) {
        DataContent data = MainActivity.dataCon;
        String answer = rightAnswer(test, data.getLevel(), data.getCurrentItem());
        for (int id : QuestionItem.choiceButtonId) {
            Button button = test.findViewById(id);
            if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals(answer) == right) {
                return button;
            }
        }
        throw new AssertionError("no such choice");
    }

    /** Answers every question of the level through the screen; returns what the last answer started. */
    static Intent takeLevel(QuestionItem test, boolean right) {
        for (int i = 0; i < MainActivity.dataCon.getQuestionCount(); i++) {
            passInstructions(test);
            choice(test, right).performClick();
            idle(1000);
        }
        return shadowOf(test).getNextStartedActivity();
    }
}
