/*
 * Checks the level menu through Robolectric. Each test starts from cleared static state, builds
 * MainActivity through its whole lifecycle, and reads back which drawable each level button was
 * created from, so locked and open levels are told apart by resource id rather than by pixels.
 * Unlocking is driven by writing a score row through Flow and then pausing and resuming the same
 * activity, after which the button images are checked again.
 */
package com.talmetia.englishtconverstion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the level menu on a fresh install, and its locks; job 9: backgrounds fit the screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Indexed by level. Slot 0 is never read here, since the first level is always open; levels 1
     * to 3 hold their locked images.
     */
    private static final int[] LOCK = {0, R.drawable.bt_main_button_l2_lock, R.drawable.bt_main_button_l3_lock, R.drawable.bt_main_button_l4_lock};

    @Before
    public void freshProcess() {
        Flow.freshProcess();
    }

    /**
     * The Robolectric shadow records the resource a drawable was created from. ScoreViewTest also
     * uses this to check the menu after a pass.
     */
    static int imageOf(MainActivity menu, int level) {
        ImageButton button = menu.findViewById(MainActivity.buttonId[level]);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchCopiesDatabaseOpensLevelOneAndLocksTheOthers() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-empty file under the name the app opens shows that setup alone put the database in
        // place.
        assertTrue(menu.getDatabasePath("englishconverstion").length() > 0);
        // One row per level, matching the four menu buttons.
        assertEquals(4, DataContent.getLevelAllow(menu).length);
        for (int level = 1; level < 4; level++) {
            ImageButton locked = menu.findViewById(MainActivity.buttonId[level]);
            assertEquals(LOCK[level], imageOf(menu, level));
            assertFalse(locked.isClickable());
            // performClick returns false when no click listener ran, so the lock must remove the
            // listener, not only swap the image.
            assertFalse(locked.performClick());
            assertNull(shadowOf(menu).getNextStartedActivity());
        }
        assertEquals(R.drawable.bt_main_button_l1, imageOf(menu, 0));
        menu.findViewById(R.id.imageButton1).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(LevelMain.class.getName(), started.getComponent().getClassName());
        assertEquals(0, MainActivity.dataCon.getLevel());
    }

    @Test
    public void levelUnlocksOnResumeOnlyAtItsPassScore() {
        // The controller is kept so that the same menu instance can be paused and resumed after
        // each score write.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity menu = controller.get();
        // Column 4 of level 0's row is read as its pass score. One point under it must leave the
        // next level locked, and reaching it must unlock that level.
        int pass = Integer.parseInt(DataContent.getLevelAllow(menu)[0][4]);
        Flow.saveScore(menu, 0, pass - 1, "2026-01-01");
        controller.pause().resume();
        assertEquals(LOCK[1], imageOf(menu, 1));

        Flow.saveScore(menu, 0, pass, "2026-01-01");
        controller.pause().resume();
        assertEquals(R.drawable.bt_main_button_l2, imageOf(menu, 1));
        // Only the next level opens: index 2 depends on level 1's score, which this test never
        // saves.
        assertEquals(LOCK[2], imageOf(menu, 2));
        menu.findViewById(R.id.imageButton2).performClick();
        assertEquals(1, MainActivity.dataCon.getLevel());
    }

    /**
     * Covers both sides of getResizedDrawable. The menu background is rebuilt at the screen size
     * held in constData, while a 720 by 1280 target returns the very same drawable object, so no
     * new bitmap is made for it.
     */
    @Test
    public void backgroundIsRescaledToTheScreenOnlyWhenItsWidthIsMoreThanAFifthOff() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        BitmapDrawable shown = (BitmapDrawable) menu.findViewById(R.id.layoutMainPage).getBackground();
        assertEquals(MainActivity.constData.getWidth(), shown.getBitmap().getWidth());
        assertEquals(MainActivity.constData.getHeigth(), shown.getBitmap().getHeight());

        Resources resources = menu.getResources();
        Drawable design = resources.getDrawable(R.drawable.background, null);
        assertSame(design, MainActivity.constData.getResizedDrawable(resources, design, 720, 1280));
    }
}
