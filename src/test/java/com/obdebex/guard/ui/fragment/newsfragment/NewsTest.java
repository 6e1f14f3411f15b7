/*
 * Runs the news channels against a local server, started once for the class, and a JSON fixture
 * holding the expected items per channel. open() switches channel from MainActivity and lays out
 * the whole list. Each row is then checked against the fixture for title, author, thumbnails, the
 * ad on even rows and the article url opened on tap. request() calls RequestManager directly and
 * waits for its listener. The failure test points the news.api property at a bad key and then a
 * closed port, restoring it afterwards. await() is the common wait, idling the main looper while
 * background work finishes.
 */
package com.obdebex.guard.ui.fragment.newsfragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdebex.guard.NewsServer;
import com.obdebex.guard.R;
import com.obdebex.guard.https.RequestManager;
import com.obdebex.guard.https.listener.OnNewsListener;
import com.obdebex.guard.ui.activity.MainActivity;
import com.obdebex.guard.ui.activity.NewsWebActivity;
import com.obdebex.guard.ui.entity.News;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Channel keys in the fixture, paired by index with BUTTONS.
     */
    private static final String[] CHANNELS = {"top", "keji", "caijing", "tiyu", "yule", "shishang"};
    private static final int[] BUTTONS = {R.id.btn_toutiao, R.id.btn_keji, R.id.btn_caijing,
            R.id.btn_tiyu, R.id.btn_yule, R.id.btn_shishang};
    /**
     * Thumbnail keys of an item, paired by index with the image views in IMAGES.
     */
    private static final String[] THUMBS = {"thumbnail_pic_s", "thumbnail_pic_s02", "thumbnail_pic_s03"};
    private static final int[] IMAGES = {R.id.iv_news_1, R.id.iv_news_2, R.id.iv_news_3};
    private static String api;
    private static String base;
    private static JSONObject news;

    @BeforeClass
    public static void startServer() throws Exception {
        api = NewsServer.start();
        // base is the server root; article urls in the fixture are relative to it.
        base = api.substring(0, api.indexOf("/toutiao"));
        news = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/news/news.json")), "UTF-8"));
    }

    @AfterClass
    public static void stopServer() {
        // Stops the server after all tests of the class have run.
        NewsServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 10 s, running main-looper work each pass so callbacks posted
        // from network threads are delivered.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the channel from the app's start, lays out all of its rows and returns them. */
    private static View[] open(MainActivity main, int button) throws InterruptedException {
        main.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The channel fragment's root view is the list itself.
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container).getView();
        await(() -> list.getAdapter() != null);
        // A 20000-pixel-tall exact layout gives every row a view holder, so none comes back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        View[] rows = new View[list.getAdapter().getItemCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = list.findViewHolderForAdapterPosition(i).itemView;
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachChannelShowsItsItemsWithThumbnailsAndAds() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int c = 0; c < CHANNELS.length; c++) {
            JSONArray items = news.getJSONArray(CHANNELS[c]);
            View[] rows = open(main, BUTTONS[c]);
            // One row per item: the ads sit inside rows, not in rows of their own.
            assertEquals(CHANNELS[c], items.length(), rows.length);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                View row = rows[i];
                assertEquals(item.getString("title"), text(row, R.id.tv_news_title));
                assertEquals(item.getString("author_name"), text(row, R.id.tv_author_name));
                for (int k = 0; k < 3; k++) {
                    ImageView image = row.findViewById(IMAGES[k]);
                    // An item with a thumbnail key must get a drawable once loading finishes; one
                    // without it leaves the view empty.
                    if (item.has(THUMBS[k])) {
                        await(() -> image.getDrawable() != null);
                    } else {
                        assertNull(image.getDrawable());
                    }
                }
                FrameLayout ad = row.findViewById(R.id.frame_ad);
                // Even rows carry one ad view in their slot, and odd rows none.
                assertEquals(CHANNELS[c] + " row " + i, i % 2 == 0 ? 1 : 0, ad.getChildCount());
            }
            // row 0's ad is Pangolin's ("INFO" starts at 0): its dislike hides the slot
            ArrayList<View> close = new ArrayList<>();
            // The close control is located by its × text within the row.
            rows[0].findViewsWithText(close, "×", View.FIND_VIEWS_WITH_TEXT);
            close.get(0).performClick();
            assertEquals(View.GONE, rows[0].findViewById(R.id.frame_ad).getVisibility());
        }
    }

    @Test
    public void rowTapOpensItsArticle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View[] rows = open(main, R.id.btn_caijing);
        JSONArray items = news.getJSONArray("caijing");
        for (int i = 0; i < items.length(); i++) {
            // Tapping a row starts NewsWebActivity; building that activity from the intent shows
            // which url it loads.
            rows[i].findViewById(R.id.ll_news).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(NewsWebActivity.class.getName(), intent.getComponent().getClassName());
            NewsWebActivity web = Robolectric.buildActivity(NewsWebActivity.class, intent).setup().get();
            WebView view = web.findViewById(R.id.web_view);
            // The loaded url is the server root joined with the item's relative url.
            assertEquals(base + items.getJSONObject(i).getString("url"), shadowOf(view).getLastLoadedUrl());
        }
    }

    /** Calls requestNews from this thread and returns "code fail", or null on success. */
    private static String request(String type) throws InterruptedException {
        // One-element arrays let the anonymous listener set values that the method reads after
        // waiting.
        String[] heard = new String[1];
        boolean[] done = new boolean[1];
        RequestManager.getInstance().requestNews(type, new OnNewsListener() {
            @Override
            public void onNewsSuccess(List<News.ResultBean.Data> dataList) {
                done[0] = true;
            }

            @Override
            public void onNewsFail(int code, String fail) {
                heard[0] = code + " " + fail;
                done[0] = true;
            }
        });
        // await idles the main looper, so a listener delivered through it still completes here.
        await(() -> done[0]);
        return heard[0];
    }

    @Test
    public void requestFailuresReachOnNewsFail() throws Exception {
        try {
            // An unknown type fails with 10002.
            assertEquals("10002 不支持的新闻类型", request("nosuch"));
            // news.api overrides the endpoint; with an empty key the request is refused with
            // 10001.
            System.setProperty("news.api", base + "/toutiao/index?key=");
            assertEquals("10001 错误的请求KEY", request("top"));
            int port;
            // Binding port 0 picks a free port; closing the socket leaves nothing listening there,
            // so the connect is refused.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            System.setProperty("news.api", "http://127.0.0.1:" + port + "/toutiao/index?key=local");
            String fail = request("top");
            // Network errors come back as code -1 followed by the exception text.
            assertTrue(fail, fail.startsWith("-1 java.net.ConnectException"));
        } finally {
            // Restored even on failure, so later tests reach the server again.
            System.setProperty("news.api", api);
        }
    }
}
