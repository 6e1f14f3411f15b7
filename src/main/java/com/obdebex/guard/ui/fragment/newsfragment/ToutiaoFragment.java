/*
 * Loads news under the key "top" and displays it. After the view is created, a new thread calls
 * RequestManager.requestNews, and the answer comes back through the OnNewsListener methods. A
 * successful non-null list gets a vertical LinearLayoutManager and a new NewsAdapter, and a
 * failure is dropped.
 */
package com.obdebex.guard.ui.fragment.newsfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdebex.guard.R;
import com.obdebex.guard.ad.base.base.BaseFragment;
import com.obdebex.guard.https.RequestManager;
import com.obdebex.guard.https.listener.OnNewsListener;
import com.obdebex.guard.ui.entity.News;
import com.obdebex.guard.ui.fragment.adapter.NewsAdapter;

import java.util.List;

public class ToutiaoFragment extends BaseFragment implements OnNewsListener {

    /**
     * Assigned once per view in onCreateView, before the request that fills it is started.
     */
    private RecyclerView mRecyclerView;
    private NewsAdapter newsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerView);

        // Each call to onCreateView starts its own thread and request, so recreating the view
        // fetches the list again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().requestNews("top", ToutiaoFragment.this);
            }
        }).start();


        return view;
    }

    @Override
    public void onNewsSuccess(List<News.ResultBean.Data> dataList) {
        // Only non-null data is shown, and an empty list leaves an adapter with zero items.
        if (dataList != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            newsAdapter = new NewsAdapter(getContext(), dataList);
            // The cache size matches the item count, so 12 items give a cache of 12 views.
            mRecyclerView.setItemViewCacheSize(dataList.size());
            mRecyclerView.setAdapter(newsAdapter);
        }
    }

    @Override
    public void onNewsFail(int code, String fail) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_news_child;
    }


}
