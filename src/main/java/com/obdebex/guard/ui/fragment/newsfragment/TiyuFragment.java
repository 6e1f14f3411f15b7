/*
 * Fetches and shows the "tiyu" news list. The view is created first, and the RecyclerView inside
 * it is kept for later. A separate thread then passes the category key and this listener to
 * RequestManager. onNewsSuccess builds the list from non-null data, and onNewsFail leaves the view
 * unchanged.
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

public class TiyuFragment extends BaseFragment implements OnNewsListener{

    private RecyclerView mRecyclerView;
    private NewsAdapter newsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The view returned by the base class must contain this id; otherwise the field is null
        // and onNewsSuccess cannot show data.
        mRecyclerView = view.findViewById(R.id.recyclerView);

        // Starting the request after the lookup keeps the field ready for the callback, and the
        // thread keeps onCreateView from waiting.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().requestNews("tiyu", TiyuFragment.this);
            }
        }).start();

        return view;
    }

    @Override
    public void onNewsSuccess(List<News.ResultBean.Data> dataList) {
        // Null data is skipped, while an empty list yields an adapter with no rows and a cache
        // size of 0.
        if (dataList != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            newsAdapter = new NewsAdapter(getContext(), dataList);
            // With 30 items the cache holds 30 views, so no item is rebound while scrolling.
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
