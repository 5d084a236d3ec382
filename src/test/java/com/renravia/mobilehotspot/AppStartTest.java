/*
 * Robolectric tests that start the launcher and follow each activity the app asks for through
 * AppWalk, checking its class and saving an image of it. The first test starts from empty
 * preferences. The second test first marks the onboarding done in "bcon_settings".
 */
package com.renravia.mobilehotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.ui.activity.OnboardingActivity;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;
import com.renravia.mobilehotspot.ui.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the launcher (Splash) counts down, then the first run shows the onboarding and
 * Skip reaches the main screen. Run alone, it is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void firstRunWalksFromSplashThroughOnboardingToMainScreen() throws Exception {
        Activity splash = AppWalk.launch();
        assertEquals(Splash.class, splash.getClass());
        AppWalk.show("1-splash", splash);

        // Six seconds of looper time let Splash finish its countdown and ask for the next screen.
        AppWalk.idle(6000);
        Activity onboarding = AppWalk.next();
        assertEquals(OnboardingActivity.class, onboarding.getClass());
        AppWalk.show("2-onboarding", onboarding);

        // Skip must store the onboarding flag in the same "bcon_settings" file that the assertion
        // below reads and the second test writes.
        onboarding.findViewById(R.id.onboarding_btn_skip).performClick();
        AppWalk.idle(1000);
        Activity main = AppWalk.next();
        assertEquals(OreoActivityYeni.class, main.getClass());
        AppWalk.show("3-main", main);
        assertTrue(new PreferenceManager(main, "bcon_settings").getBool(OnboardingActivity.KEY_ONBOARDING_COMPLETED, false));
    }

    @Test
    public void secondStartSkipsOnboarding() throws Exception {
        new PreferenceManager(AppWalk.app(), "bcon_settings").editBool(OnboardingActivity.KEY_ONBOARDING_COMPLETED, true);
        Activity splash = AppWalk.launch();
        AppWalk.idle(6000);
        // isFinishing() is true only once Splash has called finish(), so back from the main screen
        // cannot land on it.
        assertTrue("back from the main screen does not return to the splash", splash.isFinishing());
        Activity main = AppWalk.next();
        assertEquals(OreoActivityYeni.class, main.getClass());
        AppWalk.show("second-start-main", main);
    }
}
