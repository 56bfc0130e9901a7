/*
 * Walks the instruction screen and the test screen as a user would. Each test starts from a
 * freshly launched menu and reaches later screens only through the intents that earlier screens
 * started. Answers are given by clicking the visible choice whose text matches the database key,
 * and time is advanced by idling the main looper, so the one-second delay before moving on is
 * checked to the millisecond. The helpers read state from views, from drawable resource ids and
 * from the shared DataContent.
 */
package com.talmetia.englishtconverstion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Jobs 2 to 5 and the xlarge choice of job 9: the instruction screen and the test screen. */
@RunWith(RobolectricTestRunner.class)
public class QuestionItemTest {
    /**
     * Rebuilt before every test through Flow.launchMenu, so no static state or started intents
     * carry over from the test before.
     */
    private MainActivity menu;

    @Before
    public void launch() {
        menu = Flow.launchMenu();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Lets tests tell the plain item image from the answered (focus) image by resource id.
     */
    private static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Draws the choice area onto a shadow canvas and counts the rectangles painted. The tests
     * expect 0 with no choice selected and 1 with one, so this count stands for the highlight of
     * the chosen answer.
     */
    private static int highlights(QuestionItem test) {
        Canvas canvas = new Canvas();
        ((MyRelativeView) test.findViewById(R.id.questionChoiceLayout)).onDraw(canvas);
        return shadowOf(canvas).getRectPaintHistoryCount();
    }

    /**
     * The inner list holds one button per question, in order, so the child index equals the item
     * index.
     */
    private static View itemButton(QuestionItem test, int item) {
        return ((LinearLayout) test.findViewById(R.id.questionItemListLayoutInner)).getChildAt(item);
    }

    @Test
    public void levelShowsItsFirstSetInstructionsAndStartOpensTheTest() {
        menu.findViewById(R.id.imageButton1).performClick();
        LevelMain instructions = Flow.open(menu, LevelMain.class);
        assertEquals("Part 1: Words and grammar : ", text(instructions, R.id.textInstruction1));
        assertTrue(text(instructions, R.id.textInstruction2).startsWith("Choose the best answer"));
        assertEquals("", text(instructions, R.id.textInstruction3));
        // Not an xlarge screen: the phone layout.
        float sp = instructions.getResources().getDisplayMetrics().scaledDensity;
        // 18sp converted through scaledDensity, with a small tolerance for float rounding. The
        // xlarge test below expects 26sp instead.
        assertEquals(18 * sp, ((TextView) instructions.findViewById(R.id.textInstruction1)).getTextSize(), 0.01);

        instructions.findViewById(R.id.imageButtonStart).performClick();
        assertTrue(instructions.isFinishing());
        QuestionItem test = Flow.open(instructions, QuestionItem.class);
        assertEquals("She ___ a teacher.", text(test, R.id.questionText));
        // On the phone layout the home button is 95dp converted to pixels through constData. The
        // xlarge test expects wrap_content instead.
        assertEquals(MainActivity.constData.convertDpToPixelWidth(95), test.findViewById(R.id.homeButton).getLayoutParams().width);
    }

    @Test
    public void answeringMovesOnAfterASecondAndANewSetShowsItsInstructionsFirst() {
        QuestionItem test = Flow.startLevel(menu, 0);
        int count = MainActivity.dataCon.getQuestionCount();
        assertEquals(count, ((ViewGroup) test.findViewById(R.id.questionItemListLayoutInner)).getChildCount());
        assertEquals(2, ((ViewGroup) test.findViewById(R.id.questionItemListLayout)).getChildCount());
        // Only the current item's button carries an animation. The others show the plain or focus
        // image.
        assertTrue(itemButton(test, 0).getBackground() instanceof AnimationDrawable);

        assertEquals(0, highlights(test));
        // choiceButton2 is the second button, so the stored answer index is 1.
        test.findViewById(R.id.choiceButton2).performClick();
        assertEquals(1, MainActivity.dataCon.getCurrentItemAnswer());
        assertEquals(1, highlights(test));
        assertEquals(R.drawable.proposition_index_focus, backgroundOf(itemButton(test, 0)));
        // A second tap within the second replaces the waiting move: one move, a second after it.
        Flow.idle(500);
        test.findViewById(R.id.choiceButton2).performClick();
        // The second tap came 500 ms after the first. At 999 ms after it nothing has moved, and
        // one more millisecond makes exactly one second. Had the first tap's move survived, it
        // would have fired 500 ms earlier.
        Flow.idle(999);
        assertEquals(0, MainActivity.dataCon.getCurrentItem());
        Flow.idle(1);
        assertEquals(1, MainActivity.dataCon.getCurrentItem());
        // Item 1 has no answer yet, so no highlight is drawn.
        assertEquals(0, highlights(test));
        // Item 1 is a picture question: the image is shown and the question text is hidden.
        ImageView picture = test.findViewById(R.id.questionImage);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertNotNull(picture.getDrawable());
        assertEquals(View.GONE, test.findViewById(R.id.questionText).getVisibility());

        // Number buttons jump: the left unanswered item turns plain, the answered one keeps its mark.
        itemButton(test, 0).performClick();
        // Leaving item 1 unanswered returns its button to the plain image.
        assertEquals(R.drawable.proposition_index, backgroundOf(itemButton(test, 1)));
        // Back on item 0, its saved answer is drawn again.
        assertEquals(1, highlights(test));
        // Jumping to item 3 does not clear item 0's answered mark.
        itemButton(test, 3).performClick();
        assertEquals(R.drawable.proposition_index_focus, backgroundOf(itemButton(test, 0)));
        assertEquals("I have two ___.", text(test, R.id.questionText));

        // Answering item 3 and waiting the full second crosses into the next set. The screen then
        // requests the instructions in continue mode instead of showing item 4 directly;
        // LEVEL_START is only the fallback used if the extra is absent.
        Flow.choice(test, true).performClick();
        Flow.idle(1000);
        Intent request = shadowOf(test).peekNextStartedActivity();
        assertEquals(LevelMain.LEVEL_CONT, request.getIntExtra(LevelMain.LEVEL_VIEW_INTENT, LevelMain.LEVEL_START));
        // passInstructions taps Start and hands the instruction screen's result back to the test
        // screen.
        LevelMain instructions = Flow.passInstructions(test);
        // In continue mode only the third instruction line is filled.
        assertEquals("", text(instructions, R.id.textInstruction2));
        assertTrue(text(instructions, R.id.textInstruction3).startsWith("Listen to the recording"));
        assertEquals(Activity.RESULT_OK, shadowOf(instructions).getResultCode());
        assertTrue(instructions.isFinishing());
        // Item 4's text is shown once the result has been delivered.
        assertTrue(text(test, R.id.questionText).contains("Good morning"));
    }

    @Test
    public void trueFalseItemKeepsItsTwoChoicesInOrderAndItsRightAnswerScores() {
        QuestionItem test = Flow.startLevel(menu, 0);
        itemButton(test, 2).performClick();
        // The two choices stay in this order in the first two buttons. The unused buttons are
        // hidden, and Flow.choice only considers visible buttons.
        assertEquals("True", text(test, R.id.choiceButton1));
        assertEquals("False", text(test, R.id.choiceButton2));
        assertEquals(View.GONE, test.findViewById(R.id.choiceButton3).getVisibility());
        assertEquals(View.GONE, test.findViewById(R.id.choiceButton4).getVisibility());
        Flow.choice(test, true).performClick();
        // After one right answer, element 1 of checkAnswer's result reads one point.
        assertEquals("1", MainActivity.dataCon.checkAnswer()[1]);
    }

    @Test
    public void listeningSetPlaysSeeksAndChangesTrackWithTheSet() {
        // Records every data source handed to a player, so that track changes can be counted.
        List<DataSource> tracks = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            tracks.add(source);
            return new ShadowMediaPlayer.MediaInfo(Flow.TRACK_MS, 0);
        });
        List<MediaPlayer> players = new ArrayList<>();
        // Keeps each MediaPlayer as it is created, giving the test a handle on the listening set's
        // player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        QuestionItem test = Flow.startLevel(menu, 0);
        // The player controls are not in the view tree while the current item belongs to a reading
        // set.
        assertNull(test.findViewById(R.id.player_controller));
        // Item 4 opens a new set, so its instructions have to be passed before the controls
        // appear.
        itemButton(test, 4).performClick();
        Flow.passInstructions(test);
        assertEquals(View.VISIBLE, test.findViewById(R.id.player_controller).getVisibility());
        ImageButton play = test.findViewById(R.id.btnPlay);
        SeekBar progress = test.findViewById(R.id.songProgressBar);
        // A call in a state that a device refuses puts the player in its error state.
        shadowOf(players.get(0)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Back and "No", before playing and while playing, leave a player that plays on Play.
        for (int round = 0; round < 2; round++) {
            test.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertEquals(R.drawable.btn_play, shadowOf(play.getDrawable()).getCreatedFromResId());
            play.performClick();
            assertTrue(players.get(0).isPlaying());
            assertEquals(R.drawable.btn_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
            // Playback carries over into the second round, so the second Back and "No" happen
            // while the track is playing.
            Flow.idle(1250);
        }
        assertEquals(20, progress.getProgress());

        // Dragging the bar and ending the touch seeks the player. 100 ms later the bar still reads
        // 50, so it has not jumped back to the old position.
        progress.setProgress(50);
        test.onStartTrackingTouch(progress);
        test.onStopTrackingTouch(progress);
        Flow.idle(100);
        assertEquals(50, progress.getProgress());
        // Play pressed during playback pauses the track and brings back the play image.
        play.performClick();
        assertEquals(R.drawable.btn_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Item 5 is in the same set, so no new data source is set.
        itemButton(test, 5).performClick();
        assertEquals(1, tracks.size());
        // Item 6 opens another set, whose player gets a different data source.
        itemButton(test, 6).performClick();
        Flow.passInstructions(test);
        assertEquals(2, tracks.size());
        assertNotEquals(tracks.get(0), tracks.get(1));
    }

    @Test
    public void homeAsksBeforeLeavingAndOnlyYesCloses() {
        QuestionItem test = Flow.startLevel(menu, 0);
        test.findViewById(R.id.homeButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to exit test and return to menu?", shadowOf(dialog).getMessage().toString());
        // "No" only dismisses the dialog; after the looper runs, the screen is still open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Flow.idle(0);
        assertFalse(test.isFinishing());

        // The answer is given first, so that a move is still waiting when "Yes" closes the screen.
        Flow.choice(test, true).performClick();
        test.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.idle(1000);
        assertTrue(test.isFinishing());
        // The move the answer started does not run on the closed screen.
        assertEquals(0, MainActivity.dataCon.getCurrentItem());
    }

    @Test
    public void answeringTheLastQuestionSubmits() {
        // takeLevel answers every item right and returns the activity that the last answer
        // started.
        QuestionItem test = Flow.startLevel(menu, 0);
        Intent submitted = Flow.takeLevel(test, true);
        assertEquals(ScoreView.class.getName(), submitted.getComponent().getClassName());
        // Mode "p" is the result mode, as opposed to the report opened from the menu.
        assertEquals("p", submitted.getStringExtra(ScoreView.SCORE_VIEW_MODE));
        assertTrue(test.isFinishing());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void xlargeScreenTakesTheXlargeLayoutAndKeepsTheHomeButtonSize() {
        menu.findViewById(R.id.imageButton1).performClick();
        LevelMain instructions = Flow.open(menu, LevelMain.class);
        float sp = instructions.getResources().getDisplayMetrics().scaledDensity;
        // 26sp under the xlarge qualifier, compared with 18sp on a phone.
        assertEquals(26 * sp, ((TextView) instructions.findViewById(R.id.textInstruction1)).getTextSize(), 0.01);
        instructions.findViewById(R.id.imageButtonStart).performClick();
        QuestionItem test = Flow.open(instructions, QuestionItem.class);
        // Unlike the phone case, the width is left at wrap_content instead of a converted 95dp.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, test.findViewById(R.id.homeButton).getLayoutParams().width);
    }
}
