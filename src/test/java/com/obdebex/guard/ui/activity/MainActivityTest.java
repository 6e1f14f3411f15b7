/*
 * Drives MainActivity under Robolectric. The first test checks the start state: the tools screen
 * is shown and storage permission is requested. It then clicks each bottom button, checks which
 * fragment in the container is visible, and checks that the package button starts PackageActivity.
 * The second test checks that the visible screen survives a recreate. Both rely on shown(), which
 * walks the support fragment manager and allows at most one visible fragment at a time.
 */
package com.obdebex.guard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.obdebex.guard.NewsServer;
import com.obdebex.guard.R;
import com.obdebex.guard.ui.fragment.ToolFragment;
import com.obdebex.guard.ui.fragment.newsfragment.CaijingFragment;
import com.obdebex.guard.ui.fragment.newsfragment.KejiFragment;
import com.obdebex.guard.ui.fragment.newsfragment.TiyuFragment;
import com.obdebex.guard.ui.fragment.newsfragment.ToutiaoFragment;
import com.obdebex.guard.ui.fragment.newsfragment.YuleFragment;
import com.obdebex.guard.ui.fragment.newsfragment.shishangFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsToolsAndEachButtonItsScreen() throws Exception {
        // The news server runs before the activity exists, so the channel screens the loop opens
        // below can request from it.
        NewsServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity) instanceof ToolFragment);
        // nothing granted: the start asks for the storage that the package screen needs
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        int[] buttons = {R.id.btn_toutiao, R.id.btn_keji, R.id.btn_caijing, R.id.btn_tiyu, R.id.btn_yule,
                R.id.btn_shishang, R.id.btn_tool};
        Class<?>[] screens = {ToutiaoFragment.class, KejiFragment.class, CaijingFragment.class, TiyuFragment.class,
                YuleFragment.class, shishangFragment.class, ToolFragment.class};
        // buttons[i] and screens[i] pair up by index, so each click is checked against the screen
        // at the same position.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Fragment switches run as main-looper work; without idling, shown() could still find
            // the previous screen visible.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], shown(activity).getClass());
        }

        // The click only records the intent on the shadow; reading the next started activity shows
        // its target class.
        activity.findViewById(R.id.btn_package).performClick();
        assertEquals(PackageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreationKeepsTheScreenThatShows() throws Exception {
        NewsServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.btn_keji).performClick();
        // recreate() tears the activity down and builds a new one from saved state;
        // controller.get() then returns the new instance, so the later click reaches its rebound
        // views.
        controller.recreate();
        assertTrue(shown(controller.get()) instanceof KejiFragment);
        controller.get().findViewById(R.id.btn_tool).performClick();
        assertTrue(shown(controller.get()) instanceof ToolFragment);
    }

    /** The one fragment of the container that shows. */
    private static Fragment shown(MainActivity activity) {
        // Returns null when nothing is visible. The assertion fails the test if a second visible
        // fragment appears, so screens that are switched away must really be hidden.
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }
}
