/*
 * Shows one news category as a vertical list. When the view is created, a background thread asks
 * the shared RequestManager for "caijing" news, with this fragment as the listener. A non-null
 * result puts a new NewsAdapter into the RecyclerView found in onCreateView, and a failure is
 * ignored.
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

public class CaijingFragment extends BaseFragment implements OnNewsListener {

    /**
     * Set in onCreateView before the request starts, so it is already assigned when onNewsSuccess
     * uses it.
     */
    private RecyclerView mRecyclerView;
    private NewsAdapter newsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerView);

        // The request runs on its own thread so onCreateView returns without waiting, and each new
        // view starts one more request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().requestNews("caijing", CaijingFragment.this);
            }
        }).start();


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onNewsSuccess(List<News.ResultBean.Data> dataList) {
        // A null list changes nothing; an empty list still installs an adapter with zero rows.
        if (dataList != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            newsAdapter = new NewsAdapter(getContext(), dataList);
            // Keeps one cached view per item, so 20 items give a cache of 20.
            mRecyclerView.setItemViewCacheSize(dataList.size());
            mRecyclerView.setAdapter(newsAdapter);
        }
    }

    @Override
    public void onNewsFail(int code, String fail) {

    }

    @Override
    public int getContentId() {
        return R.layout.fragment_news_child;
    }
}
