/*
 * Fills a RecyclerView with news rows from a list it holds by reference. Each row shows a title,
 * an author name and up to three thumbnails loaded with Glide, and a tap opens NewsWebActivity
 * with the row's url. On even positions the row also requests an information-flow ad into its ad
 * frame. onBindViewHolder sets the text and click listener and passes the image and ad work to
 * setGlide. It also records the last bound holder and position, which mHandler uses to load that
 * row's images again when it receives message 1.
 */
package com.obdebex.guard.ui.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obdebex.guard.R;
import com.obdebex.guard.ad.helper.InformationFlowHelper;
import com.obdebex.guard.ui.activity.NewsWebActivity;
import com.obdebex.guard.ui.entity.News;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    private Context context;
    private List<News.ResultBean.Data> mNewsList;
    private Activity activity;

    public NewsAdapter(Context context, List<News.ResultBean.Data> mNewsList) {
        this.context = context;
        this.mNewsList = mNewsList;
        // The cast throws ClassCastException for any Context that is not an Activity. The Activity
        // is later passed to showInfoAd.
        this.activity = (Activity) context;
    }

    @NonNull
    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent only supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Both are overwritten on every bind, so they point to the most recently bound row, not a
     * chosen or visible one.
     */
    private ViewHolder lastHolder;
    private int lastPosition;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        this.lastHolder = holder;
        this.lastPosition = position;
        setGlide(holder, position);
        holder.mNews_title.setText(mNewsList.get(position).getTitle());
        holder.mNews_author_name.setText(mNewsList.get(position).getAuthor_name());
        // Each bind replaces the previous listener. The url is read from the list when the tap
        // happens, at the position captured here.
        holder.mLl_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsWebActivity.class);
                intent.putExtra("url", mNewsList.get(position).getUrl());
                context.startActivity(intent);
            }
        });

    }

    /**
     * A Handler built with no arguments runs on the looper of the thread that creates the adapter.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setGlide(lastHolder, lastPosition);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Reads the three thumbnail fields of the row at position, so position must be within
     * mNewsList.
     */
    public void setGlide(@NonNull ViewHolder holder, int position) {
        if ((mNewsList.get(position).getThumbnail_pic_s() != null) && (mNewsList
                .get(position).getThumbnail_pic_s02() != null) && (mNewsList
                .get(position).getThumbnail_pic_s03() != null)) {

            // When all three thumbnails exist, each image gets a fixed size of 350 by 350 pixels
            // with margins of 1, 1, 2 and 1 pixels. The other branch leaves whatever params a
            // reused holder already has.
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                    350, 350);
            param1.setMargins(1, 1, 2, 1);
            holder.mNews_iv1.setLayoutParams(param1);

            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                    350, 350);
            param2.setMargins(1, 1, 2, 1);
            holder.mNews_iv2.setLayoutParams(param2);

            LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
                    350, 350);
            param3.setMargins(1, 1, 2, 1);
            holder.mNews_iv3.setLayoutParams(param3);

            // Disk and memory caching are both turned off, so every bind fetches each image again.
            Glide.with(context)
                    .load(mNewsList.get(position).getThumbnail_pic_s())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv1);
            Glide.with(context)
                    .load(mNewsList.get(position).getThumbnail_pic_s02())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv2);
            Glide.with(context)
                    .load(mNewsList.get(position).getThumbnail_pic_s03())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv3);
        } else {
            // The same three loads run when any thumbnail is missing, and Glide receives the null
            // value for that slot.
            Glide.with(context)
                    .load(mNewsList.get(position).getThumbnail_pic_s())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv1);
            Glide.with(context)
                    .load(mNewsList.get(position).getThumbnail_pic_s02())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv2);
            Glide.with(context)
                    .load(mNewsList.get(position).getThumbnail_pic_s03())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv3);
        }

        // Rows 0, 2, 4 and so on request an ad into mADLayout, made visible when one comes. Odd rows
        // make no ad call and hide mADLayout, which a reused holder may still fill with an old ad.
        if (position == 0) {
            // Position 0 is already even, so both branches make the same call.
            InformationFlowHelper.create(context).showInfoAd(holder.mADLayout, 0, activity);
        } else if ((position % 2 == 0)) {
            InformationFlowHelper.create(context).showInfoAd(holder.mADLayout, 0, activity);
        } else {
            holder.mADLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The count follows the list the caller passed in. Changes to that list appear only after the
     * caller notifies the adapter.
     */
    @Override
    public int getItemCount() {
        return mNewsList.size();
    }

    /**
     * Looks up the row's views once per holder, so later binds reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mNews_iv1;
        private ImageView mNews_iv2;
        private ImageView mNews_iv3;
        private TextView mNews_title;
        private TextView mNews_author_name;
        private LinearLayout mLl_news;
        private FrameLayout mADLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mNews_title = itemView.findViewById(R.id.tv_news_title);
            mNews_author_name = itemView.findViewById(R.id.tv_author_name);
            mNews_iv1 = itemView.findViewById(R.id.iv_news_1);
            mNews_iv2 = itemView.findViewById(R.id.iv_news_2);
            mNews_iv3 = itemView.findViewById(R.id.iv_news_3);
            mLl_news = itemView.findViewById(R.id.ll_news);
            mADLayout = itemView.findViewById(R.id.frame_ad);
        }
    }


}
