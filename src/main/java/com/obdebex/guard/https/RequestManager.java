/*
 * Fetches one news channel with a blocking HTTP GET, parses the JSON body with Gson into News, and
 * hands the outcome to an OnNewsListener through a main-looper Handler. The caller owns the
 * threading; only the callbacks are moved to the main thread.
 */
package com.obdebex.guard.https;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.obdebex.guard.https.listener.OnNewsListener;
import com.obdebex.guard.ui.entity.News;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Requests of the news API. Its address, key included, is the setting "news.api".
 */
public class RequestManager {
    private static final String NEWS_API = "http://v.juhe.cn/toutiao/index?key=YOUR_NEWS_API_KEY";
    private static RequestManager instance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    /**
     * Lazy singleton; synchronized so two threads cannot create two instances.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Blocks until the channel's news is read, so it runs off the main thread; the listener hears
     * on the main thread.
     */
    public void requestNews(String type, OnNewsListener listener) {
        News news;
        try {
            // The base address must already hold a query string, since the channel is added with
            // "&type="; the system property, when set, replaces the built-in address.
            URL url = new URL(System.getProperty("news.api", NEWS_API) + "&type=" + type);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                news = mGson.fromJson(reader, News.class);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure to connect, read or parse is reported as code -1 with the exception's
            // text.
            mHandler.post(() -> listener.onNewsFail(-1, e.toString()));
            return;
        }
        // error_code 0 means success; any other code goes to onNewsFail with the API's reason.
        if (news.getError_code() == 0) {
            mHandler.post(() -> listener.onNewsSuccess(news.getResult().getData()));
        } else {
            mHandler.post(() -> listener.onNewsFail(news.getError_code(), news.getReason()));
        }
    }
}
