/*
 * Lists "keji" news. onCreateView finds the RecyclerView and then starts a thread that calls
 * RequestManager with this fragment as the OnNewsListener. A non-null list passed to onNewsSuccess
 * gets a vertical layout manager and a fresh NewsAdapter, and onNewsFail does nothing.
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

public class KejiFragment extends BaseFragment implements OnNewsListener {

    /**
     * Looked up from the created view and read again only in onNewsSuccess; it requires the layout
     * to contain R.id.recyclerView.
     */
    private RecyclerView mRecyclerView;
    private NewsAdapter newsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerView);

        // The lookup above must come first, because the callback may use mRecyclerView as soon as
        // the request answers.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().requestNews("keji", KejiFragment.this);
            }
        }).start();
        return view;
    }

    @Override
    public void onNewsSuccess(List<News.ResultBean.Data> dataList) {
        if (dataList != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            // Each success replaces the previous adapter, so a second answer shows only the newest
            // list.
            newsAdapter = new NewsAdapter(getContext(), dataList);
            // Sizes the cache to the list, for example 15 items give 15 cached views, so rows
            // scrolled away need no rebinding.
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
