package com.zenvonia.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainMenuTest {

    @Test
    public void menuShowsFourButtonsAndSoundButtonSwitchesSound() {
        RestaurantActivity activity = Host.launch().get();
        for (int id : new int[] { R.id.game_mode, R.id.time_mode, R.id.quit, R.id.sound }) {
            assertNotNull(activity.findViewById(id));
        }
        ImageView sound = activity.findViewById(R.id.sound);
        assertTrue(RestaurantActivity.playSound);
        assertEquals(R.drawable.sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());

        sound.performClick();
        assertFalse(RestaurantActivity.playSound);
        assertEquals(R.drawable.sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.quit).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(activity.getSharedPreferences("doodle_mobile_restaurant", 0).getBoolean("play_sound", true));
    }
}
