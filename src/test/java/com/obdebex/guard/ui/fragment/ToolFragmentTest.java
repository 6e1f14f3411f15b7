/*
 * Tests the battery tools fragment that MainActivity shows first. It covers readouts from a sticky
 * battery broadcast and the cooling and repair screens, including their effect on temperature and
 * on the shared AD.STATUS score. It also covers unregistering from EventBus on removal and the
 * charge-speed screen. startApp() clears stale subscribers, builds MainActivity and sends a
 * full-battery broadcast, so every test starts from the same readout. open() clicks a button,
 * takes the started intent and runs that activity, so its result reaches the tools screen before
 * the checks.
 */
package com.obdebex.guard.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdebex.guard.R;
import com.obdebex.guard.ad.util.AD;
import com.obdebex.guard.ui.activity.CesuActivity;
import com.obdebex.guard.ui.activity.MainActivity;
import com.obdebex.guard.ui.activity.VcoolingActivity;
import com.obdebex.guard.ui.activity.VrepairActivity;
import com.obdebex.guard.ui.event.batteryN;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/** Jobs 10 to 13: the battery tools screen that the app's start shows, and its three buttons. */
@RunWith(RobolectricTestRunner.class)
public class ToolFragmentTest {
    /**
     * Rebuilt before each test; screen is the root view of the fragment in the container, which is
     * the tools screen at start.
     */
    private MainActivity main;
    private View screen;

    @Before
    public void startApp() throws Exception {
        // Tools screens of earlier tests stay on the static EventBus and would move the shared
        // AD.STATUS too; only this test's screen should hear the events.
        Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        // The keys are copied first, because unregister removes entries from that map while it
        // would be walked.
        for (Object s : new ArrayList<>(((Map<?, ?>) f.get(EventBus.getDefault())).keySet())) {
            if (s instanceof ToolFragment) EventBus.getDefault().unregister(s);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = main.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        // Every test starts at level 100, 4200 mV and 31.2 ℃, unplugged.
        battery(100, 4200, 312, 0);
    }

    private static void battery(int level, int voltage, int temperature, int plugged) {
        // Sent sticky, so receivers registered later still get the last state; temperature is in
        // tenths of a degree, so 312 shows as 31.2℃.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("voltage", voltage)
                .putExtra("temperature", temperature).putExtra("plugged", plugged));
        // Receivers run as main-looper work, so the readout changes only after idling.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the button, checks the screen it opens and runs that screen. */
    private Activity open(int button, Class<? extends Activity> expected) {
        screen.findViewById(button).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The activity is built from the recorded intent, so it runs with the extras the button
        // set.
        Activity opened = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return opened;
    }

    private int score() {
        // Status is a number followed by a unit character, which is stripped off to compare
        // ranges.
        return Integer.parseInt(text(R.id.tv_status).replace("分", ""));
    }

    @Test
    public void readoutFromBatteryBroadcast() {
        assertEquals("100%", text(R.id.tv_battery));
        assertEquals("4200mV", text(R.id.tv_voltage));
        assertEquals("31.2℃", text(R.id.tv_temperature));
        assertTrue(text(R.id.tv_status), score() >= 70 && score() <= 90);
        // level 100: 100 × (15001..16000) ms, i.e. 25:00 to 26:40
        String time = text(R.id.tv_time);
        assertTrue(time, time.matches("预估时长\\d\\d:\\d\\dm"));
        // After the four-character prefix, characters 4–5 are minutes and 7–8 are seconds: 25:00
        // gives 1500 s and 26:40 gives 1600 s.
        int seconds = Integer.parseInt(time.substring(4, 6)) * 60 + Integer.parseInt(time.substring(7, 9));
        assertTrue(time, seconds >= 1500 && seconds <= 1600);
        ProgressBar bar = screen.findViewById(R.id.ProgressBar);
        assertEquals(100, bar.getProgress());
        ImageView icon = screen.findViewById(R.id.iv_dian);
        assertEquals(R.drawable.iv_dian, shadowOf(icon.getDrawable()).getCreatedFromResId());

        battery(99, 4100, 300, 0);
        assertEquals("99%", text(R.id.tv_battery));
        assertEquals(99, bar.getProgress());
        // Any level below full falls back from the full icon to the default one.
        assertEquals(R.drawable.iv_dian_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void coolingAfterTheVideoLowersTheTemperatureOnce() {
        Activity cooling = open(R.id.btn_Vcooling, VcoolingActivity.class);
        // The cooling screen finishes at once, and the tools screen lowers 31.2 to 31.0.
        assertTrue(cooling.isFinishing());
        assertEquals("31.0℃", text(R.id.tv_temperature));
        assertEquals("降温成功,电池温度-0.2℃", ShadowToast.getTextOfLatestToast());

        // A second run leaves the temperature at 31.0 and shows the wait-and-retry toast.
        open(R.id.btn_Vcooling, VcoolingActivity.class);
        assertEquals("31.0℃", text(R.id.tv_temperature));
        assertEquals("降温已成功，请稍后再次降温", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repairRaisesTheScore() {
        // AD.STATUS is the score the screen displays; from 80, a repair must land between 82 and
        // 85 and stay in step with the text.
        AD.STATUS = 80;
        Activity repair = open(R.id.btn_Vrepair, VrepairActivity.class);
        assertTrue(repair.isFinishing());
        assertEquals("电池修复成功", ShadowToast.getTextOfLatestToast());
        assertTrue(text(R.id.tv_status), score() >= 82 && score() <= 85);
        assertEquals(AD.STATUS, score());
    }

    @Test
    public void repairStaysUnder95() {
        // At 93 the repair is refused and the score stays unchanged.
        AD.STATUS = 93;
        open(R.id.btn_Vrepair, VrepairActivity.class);
        assertEquals("修复失败，当前电池状态已经很好了", ShadowToast.getTextOfLatestToast());
        assertEquals(93, AD.STATUS);
        // from 92 only +2 stays under 95: the score never passes the bound
        for (int i = 0; i < 200; i++) {
            // Reset every pass, because the step varies from run to run; each of the 200 posts
            // must land on 92 or 94.
            AD.STATUS = 92;
            EventBus.getDefault().post(new batteryN(2));
            assertTrue("score " + AD.STATUS, AD.STATUS == 92 || AD.STATUS == 94);
        }
    }

    @Test
    public void aClosedToolsScreenHearsNoMore() {
        Fragment tools = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // commitNow removes the fragment synchronously, so its teardown has run before the check.
        main.getSupportFragmentManager().beginTransaction().remove(tools).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(tools));
        battery(50, 4000, 300, 0);                    // its receiver would meet unbound views
    }

    @Test
    public void chargeSpeedWhilePlugged() {
        Activity cesu = open(R.id.btn_Vcesu, CesuActivity.class);
        // Current is set in microamps: 1500000 µA shows as 1500 mA.
        shadowOf(cesu.getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 1500000);
        // Plugged via USB makes the speed readout appear; unplugging switches it to the
        // not-charging text.
        battery(61, 4000, 300, BatteryManager.BATTERY_PLUGGED_USB);
        TextView current = cesu.findViewById(R.id.tv_current);
        assertEquals("充电速度：1500mA", current.getText().toString());
        battery(61, 4000, 300, 0);
        assertEquals("未在充电", current.getText().toString());
    }
}
