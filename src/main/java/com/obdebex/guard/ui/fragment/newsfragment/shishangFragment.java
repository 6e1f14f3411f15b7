/*
 * Displays the "shishang" news category. When the view is created, the fragment finds its
 * RecyclerView and starts a thread that asks RequestManager for that category, with itself as the
 * callback. onNewsSuccess turns a non-null list into a vertical NewsAdapter list, and onNewsFail
 * has no effect.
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

public class shishangFragment extends BaseFragment implements OnNewsListener {

    /**
     * Assigned from the inflated view in onCreateView and used by every later success callback.
     */
    private RecyclerView mRecyclerView;
    private NewsAdapter newsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerView);

        // The request thread starts only after the lookup, so the callback finds the field set; a
        // recreated view sends a new request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().requestNews("shishang", shishangFragment.this);
            }
        }).start();

        return view;
    }

    @Override
    public void onNewsSuccess(List<News.ResultBean.Data> dataList) {
        // Skips null data, while an empty list still sets an adapter that shows nothing.
        if (dataList != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            newsAdapter = new NewsAdapter(getContext(), dataList);
            // With 8 items the cache holds 8 views, so each row stays bound after it scrolls away.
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
