/*
 * Builds its rows in code at creation, one TextView per filter word in list order, so mWords must
 * be non-null before the dialog is shown.
 */
package com.obdebex.guard.ad.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.List;

/**
 * Custom dislike dialog for a Pangolin express ad: one row per filter word; a tap reports the word
 * and closes the dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private final List<FilterWord> mWords;
    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        this.mWords = words;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (FilterWord word : mWords) {
            TextView item = new TextView(getContext());
            item.setText(word.getName());
            // Padding is in raw pixels, not dp.
            item.setPadding(48, 32, 48, 32);
            // The listener is read at tap time, so it may be set after construction; with none
            // set, a tap still dismisses.
            item.setOnClickListener(v -> {
                if (mOnDislikeItemClick != null) {
                    mOnDislikeItemClick.onItemClick(word);
                }
                dismiss();
            });
            list.addView(item);
        }
        // The list becomes the whole content; an empty word list shows an empty dialog.
        setContentView(list);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
