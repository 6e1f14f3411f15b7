/*
 * Receives RequestManager results on the main thread; connection or parse failures carry code -1.
 */
package com.obdebex.guard.https.listener;

import com.obdebex.guard.ui.entity.News;

import java.util.List;

public interface OnNewsListener {
    void onNewsSuccess(List<News.ResultBean.Data> dataList);

    void onNewsFail(int code, String fail);
}
