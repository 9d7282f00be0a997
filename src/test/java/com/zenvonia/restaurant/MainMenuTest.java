/*
 * Drives the main menu and the mode chooser through Robolectric. Each test launches
 * RestaurantActivity with Host.launch, clicks views by id, then checks screen state, drawables,
 * toasts, dialogs, started activities and the shared preferences file. openChooser is the common
 * way into the chooser, and TimeModeTest uses it too. It writes the stored level first, so the
 * time card's lock state follows from it, then opens the chooser. Static fields such as
 * GameConfig.scale, GameConfig.difficulty, RestaurantActivity.playSound and canChooseMode outlive
 * an activity, so Host.launch and some tests set them back themselves.
 */
package com.zenvonia.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu and the mode chooser, as the launcher starts the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainMenuTest {

    private static int imageOf(RestaurantActivity activity, int id) {
        // Finds which drawable an ImageView shows by asking the shadow of its drawable for the
        // resource id it was created from, so tests can compare against R.drawable constants.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** New game, then the handler's 200 ms. */
    static RestaurantActivity openChooser(int storedLevel) {
        // Written before launch so the chooser sees it; the tests use 9 for a locked time card and
        // 10 for an unlocked one.
        RuntimeEnvironment.getApplication().getSharedPreferences("doodle_mobile_restaurant", 0).edit()
                .putInt("level", storedLevel).commit();
        RestaurantActivity activity = Host.launch().get();
        activity.findViewById(R.id.game_mode).performClick();
        // Idling 199 ms and then 1 ms pins the switch to exactly 200 ms: the state is still 1
        // after 199 ms and 2 one millisecond later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertEquals(1, activity.screenState);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, activity.screenState);
        return activity;
    }

    @Test
    public void menuShowsFourButtonsAndSoundButtonSwitchesSound() {
        RestaurantActivity activity = Host.launch().get();
        for (int id : new int[] { R.id.game_mode, R.id.time_mode, R.id.quit, R.id.sound }) {
            assertNotNull(activity.findViewById(id));
        }
        assertTrue(RestaurantActivity.playSound);
        assertEquals(R.drawable.sound_on, imageOf(activity, R.id.sound));

        // One click flips both the static sound flag and the button's icon.
        activity.findViewById(R.id.sound).performClick();
        assertFalse(RestaurantActivity.playSound);
        assertEquals(R.drawable.sound_off, imageOf(activity, R.id.sound));

        // Quitting finishes the activity and writes the current sound setting to preferences, here
        // false after the click.
        activity.findViewById(R.id.quit).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(activity.getSharedPreferences("doodle_mobile_restaurant", 0).getBoolean("play_sound", true));
    }

    @Test
    public void backOnTheMenuStoresTheSoundSettingAndExits() {
        // Stored false first, so the click turns sound on; reading true with a default of false
        // proves back wrote the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("doodle_mobile_restaurant", 0).edit()
                .putBoolean("play_sound", false).commit();
        RestaurantActivity activity = Host.launch().get();
        activity.findViewById(R.id.sound).performClick();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(activity.getSharedPreferences("doodle_mobile_restaurant", 0).getBoolean("play_sound", false));
    }

    @Test
    public void chooserShowsBothCardsSideBySideAndBackReturnsToTheMenu() {
        RestaurantActivity activity = openChooser(0);
        shadowOf(Looper.getMainLooper()).idle();
        View casual = activity.findViewById(R.id.choose_casual_mode);
        View time = activity.findViewById(R.id.choose_time_mode);
        // Design-screen layout at 800x480 mdpi: the casual card sits at (50,94), the time card is
        // 314x360, lies to its right within the 800 px width and shares its top.
        assertEquals(50, casual.getLeft());
        assertEquals(94, casual.getTop());
        assertEquals(314, time.getWidth());
        assertEquals(360, time.getHeight());
        assertTrue(time.getLeft() >= casual.getRight() && time.getRight() <= 800);
        assertEquals(casual.getTop(), time.getTop());

        activity.onBackPressed();
        assertEquals(1, activity.screenState);
        assertNotNull(activity.findViewById(R.id.game_mode));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void onAWiderDenserScreenTheCardsSitAsOnTheDesignScreen() {
        // Zero makes the scale be measured for this configuration; the finally sets it back to
        // zero so the next test measures its own screen too.
        GameConfig.scale = 0; // this screen's size is measured anew
        try {
            RestaurantActivity activity = openChooser(0);
            shadowOf(Looper.getMainLooper()).idle();
            // 1280x720: scale 1.5, 40 px letterbox each side
            View casual = activity.findViewById(R.id.choose_casual_mode);
            View time = activity.findViewById(R.id.choose_time_mode);
            // Worked numbers: 50 design px times 1.5 plus the 40 px letterbox gives 115; 314 times
            // 1.5 gives 471; the time card's right edge mirrors the casual card's left.
            assertEquals(115, casual.getLeft());
            assertEquals(1280 - 115, time.getRight());
            assertEquals(471, time.getWidth());
        } finally {
            GameConfig.scale = 0;
        }
    }

    @Test
    public void belowLevelTenTheTimeCardStaysLockedAndStartsNothing() {
        RestaurantActivity activity = openChooser(9);
        // Level 9 shows the lock image, and a click only raises a toast; a null next started
        // activity proves nothing was launched.
        assertEquals(R.drawable.time_lock, imageOf(activity, R.id.choose_time_mode));
        activity.findViewById(R.id.choose_time_mode).performClick();
        assertEquals("You need at least level 10 to unlock this model", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fromLevelTenTheTimeCardStartsTimeModeOnce() {
        RestaurantActivity activity = openChooser(10);
        assertEquals(R.drawable.time_mode_btn, imageOf(activity, R.id.choose_time_mode));
        activity.findViewById(R.id.choose_time_mode).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeModeActivity.class.getName(), started.getComponent().getClassName());
        // A second click starts nothing, because the chooser allows one mode start until
        // canChooseMode is set again.
        activity.findViewById(R.id.choose_time_mode).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachDifficultyStartsACasualGameForAResult() {
        RestaurantActivity activity = openChooser(0);
        int[] buttons = { R.id.casual_level1, R.id.casual_level2, R.id.casual_level3 };
        String[] words = { "Easy", "Normal", "Hard" };
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.choose_casual_mode).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            Button button = dialog.findViewById(buttons[i]);
            assertEquals(words[i], button.getText().toString());
            button.performClick();
            assertFalse(dialog.isShowing());
            // Difficulty counts from 1: Easy is 1, Normal 2 and Hard 3, index i plus one.
            assertEquals(i + 1, GameConfig.difficulty);
            // Casual games are started for a result, while time mode uses a plain start.
            Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());

            // until the game's onDestroy allows it again, a second choice is ignored
            activity.findViewById(R.id.choose_casual_mode).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Sets the flag back so the next pass of the loop can open the dialog again.
            RestaurantActivity.canChooseMode = true;
        }
    }
}
