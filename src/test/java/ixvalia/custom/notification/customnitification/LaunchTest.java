/*
 * Checks that launching the app lands on the splash screen and that the ad configuration holds an
 * interstitial entry. It also checks that each of the splash's five buttons is shown and has a
 * click listener.
 */
package ixvalia.custom.notification.customnitification;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixvalia.custom.notification.customnitification.activities.LauncherActivity;
import ixvalia.custom.notification.customnitification.activities.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherIntentOpensTheSplashWithItsFiveButtons() throws Exception {
        Activity splash = Screens.launch();

        assertEquals(SplashActivity.class, splash.getClass());
        assertNotNull(LauncherActivity.adConfig.getAdMobInter());
        for (int id : new int[]{R.id.btn_start, R.id.btn_share, R.id.btn_rate, R.id.btn_more, R.id.btn_policy}) {
            View button = splash.findViewById(id);
            // isShown is true only when the view and every ancestor are visible and the view is
            // attached to a window.
            assertTrue(button.isShown() && button.hasOnClickListeners());
        }
    }
}
