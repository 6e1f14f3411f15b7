/*
 * Drives ADHelper's four slot kinds against the SDK classes on the classpath, with a fresh
 * MainActivity per test as host. Turns are checked two ways: by which network's view lands in a
 * FrameLayout slot, and by the counters AD keeps under "BANNER", "INFO", "InfoLeft" and "VIDEO".
 * The SDK no-fill switches let tests force empty loads.
 */
package com.obdebex.guard.ad.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obdebex.guard.ad.base.base.BaseApplication;
import com.obdebex.guard.ad.util.AD;
import com.obdebex.guard.ui.activity.MainActivity;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTADManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 to 5: the ad slots through ADHelper, on the manifest's BaseApplication. */
@RunWith(RobolectricTestRunner.class)
public class ADHelperTest {
    private Activity activity;
    /**
     * A one-element array, so the lambda can count video closes while staying effectively final.
     */
    private final int[] closes = new int[1];
    private final RewardVideoHelper.OnRewardVideoListener listener = () -> closes[0]++;

    @Before
    public void setUp() {
        // Building the activity also creates the manifest's application, which supplies
        // BaseApplication.getContext() for AD.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // Both switches are set through static methods, so they are reset here for the next test.
        TTAdSdk.setNoFill(false);
        GDTADManager.setNoFill(false);
    }

    @Test
    public void appStartCreatesADHelper() {
        assertTrue(activity.getApplication() instanceof BaseApplication);
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getContext());
        assertNotNull(ADHelper.getInstance());
    }

    @Test
    public void bannerTakesTurnsAndDislikeEmptiesIt() {
        FrameLayout slot = slot();
        ADHelper.getInstance().showBannerAD(activity, slot);
        idle();
        // The first show is Pangolin's turn; its × empties the banner slot.
        tapPangolinClose(slot);
        assertEquals(0, slot.getChildCount());
        ADHelper.getInstance().showBannerAD(activity, slot);
        idle();
        assertTencent(slot, UnifiedBannerView.class);
        ADHelper.getInstance().showBannerAD(activity, slot); // stored 1: Pangolin again
        idle();
        assertPangolin(slot);
    }

    @Test
    public void destroyingTheBannerReleasesTencentsView() {
        FrameLayout slot = slot();
        ADHelper.getInstance().showBannerAD(activity, slot);
        idle();
        ADHelper.getInstance().showBannerAD(activity, slot);
        idle();
        UnifiedBannerView tencent = (UnifiedBannerView) slot.getChildAt(0);
        ADHelper.getInstance().destroyBannerAD();
        assertEquals(0, tencent.getChildCount());
    }

    @Test
    public void infoAdTakesTurnsAndDislikeHidesSlot() {
        FrameLayout slot = slot();
        ADHelper.getInstance().showInfoAD(activity, slot, 16);
        idle();
        tapPangolinClose(slot);
        // For feed slots a dislike also hides the slot, and the next Tencent fill makes it visible
        // again.
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
        ADHelper.getInstance().showInfoAD(activity, slot, 16);
        idle();
        assertTencent(slot, NativeExpressADView.class);
        assertEquals(View.VISIBLE, slot.getVisibility());
        View old = slot.getChildAt(0);
        ADHelper.getInstance().showInfoAD(activity, slot(), 16); // another slot takes Pangolin's turn
        // The shared INFO turn moved past Pangolin, so this slot gets Tencent again and its old
        // view is replaced.
        ADHelper.getInstance().showInfoAD(activity, slot, 16);
        idle();
        assertTencent(slot, NativeExpressADView.class);
        assertEquals(0, ((ViewGroup) old).getChildCount()); // the replaced view is released
    }

    @Test
    public void leftInfoAdTakesTurnsAndDislikeHidesSlot() {
        FrameLayout slot = slot();
        ADHelper.getInstance().showLeftInfoAD(activity, slot, 16);
        idle();
        tapPangolinClose(slot);
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
        ADHelper.getInstance().showLeftInfoAD(activity, slot, 16);
        idle();
        assertTencent(slot, NativeExpressADView.class);
        View old = slot.getChildAt(0);
        // Same turn skip on the InfoLeft counter as in the feed test.
        ADHelper.getInstance().showLeftInfoAD(activity, slot(), 16);
        ADHelper.getInstance().showLeftInfoAD(activity, slot, 16);
        idle();
        assertTencent(slot, NativeExpressADView.class);
        assertEquals(0, ((ViewGroup) old).getChildCount());
    }

    @Test
    public void videoTakesTurnsAndReportsClose() {
        ADHelper.getInstance().showVideoAD(activity, listener);
        idle();
        // The listener fires once per video during idle(); the stored turn goes from 2 after the
        // first show to 1 after the second.
        assertEquals(1, closes[0]);
        assertEquals(2, AD.getShareValue("VIDEO"));
        ADHelper.getInstance().showVideoAD(activity, listener);
        idle();
        assertEquals(2, closes[0]);
        assertEquals(1, AD.getShareValue("VIDEO"));
    }

    @Test
    public void eachSlotKeepsItsOwnTurn() {
        FrameLayout banner = slot(), info = slot(), left = slot();
        ADHelper.getInstance().showBannerAD(activity, banner);
        ADHelper.getInstance().showInfoAD(activity, info, 0);
        ADHelper.getInstance().showLeftInfoAD(activity, left, 0);
        ADHelper.getInstance().showVideoAD(activity, listener);
        idle();
        assertPangolin(banner);
        assertPangolin(info);
        assertPangolin(left);
        // A first show in each slot yields Pangolin and stores 2 under every key, so one slot's
        // show does not move another's turn.
        for (String key : new String[]{"BANNER", "INFO", "InfoLeft", "VIDEO"}) {
            assertEquals(key, 2, AD.getShareValue(key));
        }
    }

    @Test
    public void noFillLeavesSlotsEmptyAndStillClosesVideo() {
        FrameLayout banner = slot(), info = slot(), left = slot();
        ADHelper.getInstance().showBannerAD(activity, banner);
        ADHelper.getInstance().showInfoAD(activity, info, 0);
        ADHelper.getInstance().showLeftInfoAD(activity, left, 0);
        idle();
        // Switched on only after the first round, so this round is Tencent's turn for every slot.
        TTAdSdk.setNoFill(true);
        GDTADManager.setNoFill(true);
        // Tencent's turn: the banner's view is put in but stays blank
        ADHelper.getInstance().showBannerAD(activity, banner);
        ADHelper.getInstance().showInfoAD(activity, info, 0);
        ADHelper.getInstance().showLeftInfoAD(activity, left, 0);
        idle();
        assertEquals(0, ((ViewGroup) banner.getChildAt(0)).getChildCount());
        // Pangolin's turn: every slot is cleared and nothing comes
        ADHelper.getInstance().showBannerAD(activity, banner);
        ADHelper.getInstance().showInfoAD(activity, info, 0);
        ADHelper.getInstance().showLeftInfoAD(activity, left, 0);
        idle();
        assertEquals(0, banner.getChildCount());
        assertEquals(0, info.getChildCount());
        assertEquals(0, left.getChildCount());
        // the video's load error is a close, on either network
        ADHelper.getInstance().showVideoAD(activity, listener);
        idle();
        // Both networks' load errors call the listener, so closes still reach 2.
        assertEquals(1, closes[0]);
        ADHelper.getInstance().showVideoAD(activity, listener);
        idle();
        assertEquals(2, closes[0]);
    }

    private FrameLayout slot() {
        // Slots are attached under the content view so ad views join a real window.
        FrameLayout slot = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(slot);
        return slot;
    }

    private static void idle() {
        // Runs everything queued on the main looper, where the SDK callbacks land.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertPangolin(FrameLayout slot) {
        assertEquals(1, slot.getChildCount());
        View ad = slot.getChildAt(0);
        // Pangolin is any view that is not one of Tencent's two classes, as long as it carries the
        // "广告" label.
        assertTrue(!(ad instanceof UnifiedBannerView) && !(ad instanceof NativeExpressADView));
        assertNotNull(find(ad, "广告"));
    }

    private static void assertTencent(FrameLayout slot, Class<?> type) {
        assertEquals(1, slot.getChildCount());
        assertTrue(type.isInstance(slot.getChildAt(0)));
        // Tencent's view must be the expected class and also hold the "广告" label.
        assertNotNull(find(slot.getChildAt(0), "广告"));
    }

    private static void tapPangolinClose(FrameLayout slot) {
        assertPangolin(slot);
        // A missing × makes find return null and fails the test here.
        find(slot, "×").performClick();
        idle();
    }

    private static TextView find(View view, String text) {
        // contentEquals compares any CharSequence, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth-first, returning the first match in child order, or null when nothing matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
