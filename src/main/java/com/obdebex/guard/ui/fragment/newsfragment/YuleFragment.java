/*
 * Requests the "yule" news category and shows the items in a list. onCreateView keeps a reference
 * to the RecyclerView and then hands the request, with this fragment as listener, to a new thread.
 * Each non-null success installs a fresh layout manager and adapter, and failures do nothing.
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

public class YuleFragment extends BaseFragment implements OnNewsListener {

    /**
     * Read by onNewsSuccess, so it has to be found before the request thread is started.
     */
    private RecyclerView mRecyclerView;
    private NewsAdapter newsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerView);

        // The network call runs on a separate thread, so view creation finishes without waiting
        // for the answer.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().requestNews("yule", YuleFragment.this);
            }
        }).start();

        return view;
    }

    @Override
    public void onNewsSuccess(List<News.ResultBean.Data> dataList) {
        // A null result is ignored; any other list, even an empty one, replaces the current
        // adapter.
        if (dataList != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            newsAdapter = new NewsAdapter(getContext(), dataList);
            // One cached view per item, so 25 items give 25, which keeps scrolled-off rows from
            // being rebound.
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
