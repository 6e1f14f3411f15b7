/*
 * Exercises the package cleanup screen against files made under Robolectric's external storage and
 * StatFs figures set by use(). The scan must list only .apk files, with ad rows mixed in. The
 * gauge must settle on the used percent, with a matching background colour and space text.
 * Checkboxes and select-all must keep the chosen count, and clean must delete exactly the chosen
 * files before refreshing. open() builds the screen, waits for the background scan to set the
 * adapter, then idles 12 s for the gauge; row() forces a tall layout so any position has a view
 * holder.
 */
package com.obdebex.guard.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdebex.guard.R;
import com.obdebex.guard.ui.adapter.PackageManageAdapter;
import com.obdebex.guard.ui.dialog.MusicProgressBar;
import com.obdebex.guard.ui.entity.Package;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PackageActivityTest {
    /**
     * Ten apk paths spread over nested folders, so the scan must walk subdirectories; the tests
     * expect three ad rows among them, for 13 rows in all.
     */
    private static final String[] APKS = {"a.apk", "d1/b.apk", "d1/c.apk", "d1/d2/d.apk", "d1/d2/d3/e.apk",
            "d4/f.apk", "d4/g.apk", "d4/d5/h.apk", "i.apk", "d6/j.apk"};

    /**
     * Creates empty files under the emulated external storage, making parent folders first;
     * createNewFile must report a new file, so a path that already exists fails the test.
     */
    private static List<File> make(String... paths) throws Exception {
        List<File> made = new ArrayList<>();
        for (String p : paths) {
            File f = new File(Environment.getExternalStorageDirectory(), p);
            f.getParentFile().mkdirs();
            assertTrue(f.createNewFile());
            made.add(f);
        }
        return made;
    }

    private static void use(int blocks, int percent) {
        // Used blocks round up. use(100, 33) leaves 67 free, and use(2097152, 40) uses
        // ceil(838860.8) = 838861 blocks, leaving 1258291 free. Free and available blocks get the
        // same count.
        int free = blocks - (int) Math.ceil(blocks * percent / 100.0);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, free, free);
    }

    /**
     * Advances the main looper clock by ms, running tasks that fall due; the gauge animation and
     * delayed posts only move when this is called.
     */
    private static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    private static PackageActivity open(boolean fromStart) throws Exception {
        PackageActivity a;
        if (fromStart) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.btn_package).performClick();
            // The intent MainActivity started is handed on, so the screen is built exactly as the
            // package button launches it.
            a = Robolectric.buildActivity(PackageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        } else {
            a = Robolectric.buildActivity(PackageActivity.class).setup().get();
        }
        RecyclerView rv = a.findViewById(R.id.recycler);
        // The scan finishes off the main thread: poll up to 500 × 20 ms, running posted
        // main-looper work each pass, until the adapter is set.
        for (int i = 0; i < 500 && rv.getAdapter() == null; i++) { idle(0); Thread.sleep(20); }
        assertNotNull("scan never finished", rv.getAdapter());
        idle(12000);                                  // the gauge settles
        return a;
    }

    private static View row(RecyclerView rv, int pos) {
        // An exact 20000-pixel-tall layout gives every row a view holder; at screen height, rows
        // past the fold would return null here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static View row(Activity a, int pos) { return row((RecyclerView) a.findViewById(R.id.recycler), pos); }

    private static CheckBox box(Activity a, int pos) { return row(a, pos).findViewById(R.id.checkbox); }

    private static String name(View row) {
        TextView name = row.findViewById(R.id.tv_name);
        // Null for rows without a name view, which is how ad rows are told apart from apk rows.
        return name == null ? null : name.getText().toString();
    }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private static int bg(Activity a) { return ((ColorDrawable) a.findViewById(R.id.ll_changeBg).getBackground()).getColor(); }

    @Test
    public void gaugeClimbsToUsedPercentWithSpaceText() throws Exception {
        use(2097152, 50);                             // 8 GiB, half used
        PackageActivity a = open(true);
        assertEquals("50%", text(a, R.id.tv_percent));
        assertEquals(50, ((MusicProgressBar) a.findViewById(R.id.progress)).getProgress());
        // Traced: red 0x33 + 153·17/33 ≈ 0x82, green stays 0xcc, blue 0xcc − 78.8 ≈ 0x7d.
        assertEquals(0xff82cc7d, bg(a));              // 17/33 of the way from #33cccc to #cccc33
        // Half of 2097152 blocks of 4096 bytes is 4 GiB, shown with two decimals.
        assertEquals("已用/总共：4.00GB/8.00GB", text(a, R.id.tv_space));
    }

    @Test
    public void scanListsExactlyApksWithAdRows() throws Exception {
        make(APKS);
        // Decoys with the wrong extension, a file named apk with no dot, a .apk.bak file and a
        // folder named x.apk; none may be counted.
        make("notes.txt", "d1/pic.png", "d1/d2/apk", "d4/k.apk.bak", "x.apk/inner.txt");
        PackageActivity a = open(true);
        assertEquals("扫描发现10个安装包", text(a, R.id.tv_size));
        // The chosen-count denominator covers all 13 rows, ads included.
        assertEquals("0/13", text(a, R.id.tv_choose_hint));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_hint).getVisibility());
        RecyclerView rv = a.findViewById(R.id.recycler);
        assertEquals(13, rv.getAdapter().getItemCount());
        Set<String> names = new HashSet<>(), expected = new HashSet<>();
        for (String p : APKS) expected.add(new File(p).getName());
        for (int i = 0; i < 13; i++) {
            // Expected layout: ad rows of type 1 at positions 1 and 11, type 2 at position 6, and
            // apk rows of type 0 everywhere else.
            int type = i == 6 ? 2 : i == 1 || i == 11 ? 1 : 0;
            assertEquals("row " + i, type, rv.getAdapter().getItemViewType(i));
            assertEquals("row " + i, type == 0, name(row(a, i)) != null && box(a, i) != null);
            if (type == 0) names.add(name(row(a, i)));
        }
        // The names are compared as a set, so all ten apks must be listed, in any order.
        assertEquals(expected, names);
    }

    @Test
    public void emptyStorageShowsHint() throws Exception {
        make("readme.txt");
        // Opened directly rather than through the start screen.
        PackageActivity a = open(false);
        assertEquals("没有可以清理的安装包", text(a, R.id.tv_hint));
        assertEquals("扫描发现0个安装包", text(a, R.id.tv_size));
    }

    @Test
    public void checkingRowsAndSelectAllKeepChosenCount() throws Exception {
        make(APKS);
        PackageActivity a = open(true);
        // Each click toggles a box: two checks make 2, and unchecking row 0 leaves 1.
        box(a, 0).performClick();
        box(a, 2).performClick();
        assertEquals("2/13", text(a, R.id.tv_choose_hint));
        box(a, 0).performClick();
        assertEquals("1/13", text(a, R.id.tv_choose_hint));
        // Select-all applies after a looper pass, hence idle(0); it counts ad rows too, reaching
        // 13/13, and the other control clears back to 0.
        a.findViewById(R.id.tv_quan).performClick();
        idle(0);
        assertEquals("13/13", text(a, R.id.tv_choose_hint));
        assertTrue(box(a, 0).isChecked());
        a.findViewById(R.id.checkbox_all_choose).performClick();
        idle(0);
        assertEquals("0/13", text(a, R.id.tv_choose_hint));
    }

    @Test
    public void cleanDeletesChosenFilesAndRefreshes() throws Exception {
        use(2097152, 50);
        List<File> files = make(APKS);
        PackageActivity a = open(true);
        // With nothing chosen, clean shows a toast and opens no confirm dialog.
        a.findViewById(R.id.btn_cleanAll).performClick();
        idle(0);
        assertEquals("请选择要清理的安装包", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        List<String> chosen = new ArrayList<>();
        // Positions 0 and 7 are apk rows, since ads sit at 1, 6 and 11; names are read before
        // clicking so they can be matched to files.
        for (int pos : new int[]{0, 7}) {
            chosen.add(name(row(a, pos)));
            box(a, pos).performClick();
        }
        a.findViewById(R.id.btn_cleanAll).performClick();
        // Stats change before confirming, so the refresh after deletion reads 40% used.
        use(2097152, 40);                             // the space freed
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Deletion runs on another thread; wait up to 10 s for both chosen files to be gone.
        for (int i = 0; i < 500 && files.stream().anyMatch(f -> chosen.contains(f.getName()) && f.exists()); i++) {
            Thread.sleep(20);                         // the delete thread
        }
        Thread.sleep(200);
        // Right after the files go, the list still has 13 rows, because the refresh is held back
        // by the delay.
        assertEquals(13, ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // Advance the looper in 100 ms steps until the done toast appears.
        for (int i = 0; i < 500 && !"清理完成".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);                         // the delete thread, then its 3 s delay
            idle(100);
        }
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        for (File f : files) assertEquals(f.getName(), !chosen.contains(f.getName()), f.exists());
        idle(12000);
        // After the gauge settles the list has 11 rows: the 8 remaining apks plus the same 3 ads.
        // Nulls from the ad rows are dropped from the name set.
        assertEquals(11, ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount());
        Set<String> left = new HashSet<>();
        for (int i = 0; i < 11; i++) left.add(name(row(a, i)));
        left.remove(null);
        assertEquals(8, left.size());
        assertTrue(Collections.disjoint(left, chosen));
        assertEquals("0/11", text(a, R.id.tv_choose_hint));
        assertEquals("40%", text(a, R.id.tv_percent));
        // 838861 used blocks × 4096 bytes ≈ 3.20 GB of 8.00 GB.
        assertEquals("已用/总共：3.20GB/8.00GB", text(a, R.id.tv_space));
    }

    @Test
    public void cleanEndingAfterTheScreenClosesIsDropped() throws Exception {
        File file = make("a.apk").get(0);
        // The scan wait is done inline because the screen must stay under this controller so it
        // can be destroyed.
        ActivityController<PackageActivity> c = Robolectric.buildActivity(PackageActivity.class).setup();
        RecyclerView rv = c.get().findViewById(R.id.recycler);
        for (int i = 0; i < 500 && rv.getAdapter() == null; i++) { idle(0); Thread.sleep(20); }
        box(c.get(), 0).performClick();
        // The screen is destroyed with row 0 checked, and only then is the delete started.
        c.pause().stop().destroy();
        c.get().deleteFile();                         // the delete thread ends after onDestroy
        idle(5000);
        // Passing means the file was still deleted, and the work posted after the delay ran
        // against the destroyed screen without throwing.
        assertFalse(file.exists());
    }

    @Test
    public void colourBandsBlendToTheirEdges() throws Exception {
        // Pairs of used percent and expected background at each band edge.
        int[][] cases = {{0, 0xff33cc99}, {33, 0xff33cccc}, {66, 0xffcccc33}, {100, 0xffff3333}};
        for (int[] c : cases) {
            // With 100 blocks the used block count equals the percent exactly.
            use(100, c[0]);
            PackageActivity a = open(false);
            assertEquals(c[0] + "%", text(a, R.id.tv_percent));
            assertEquals("at " + c[0], c[1], bg(a));
        }
    }

    @Test
    public void adapterReportsChecksAndAdRowsHaveNoCheckBox() {
        // A plain host activity tests the adapter alone, away from the scan.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Package> list = new ArrayList<>();
        for (int type : new int[]{0, 1, 0, 2}) {
            Package p = new Package();
            p.setType(type);
            // Ad rows get a file with an empty name; apk rows get x0.apk and x2.apk from the list
            // size.
            p.setFile(new File(type == 0 ? "x" + list.size() + ".apk" : ""));
            list.add(p);
        }
        // Row 2 starts checked, so binding must reflect the model state.
        list.get(2).setCheck(true);
        PackageManageAdapter adapter = new PackageManageAdapter(host, list);
        List<String> heard = new ArrayList<>();
        adapter.setListener((pos, checked) -> heard.add(pos + ":" + checked));
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        rv.setAdapter(adapter);
        host.setContentView(rv);
        CheckBox box2 = row(rv, 2).findViewById(R.id.checkbox);
        assertTrue(box2.isChecked());
        ((CheckBox) row(rv, 0).findViewById(R.id.checkbox)).performClick();
        box2.performClick();
        // The listener hears the position and the new state: row 0 turns on and row 2 turns off.
        assertEquals(Arrays.asList("0:true", "2:false"), heard);
        assertNull(row(rv, 1).findViewById(R.id.checkbox));
        assertNull(row(rv, 3).findViewById(R.id.checkbox));
    }
}
