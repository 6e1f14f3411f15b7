// Stand-in for the Pangolin ad SDK's TTDislikeDialogAbstract: base of a custom dislike dialog,
// shown by a TTNativeExpressAd's close mark once set with setDislikeDialog.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

public abstract class TTDislikeDialogAbstract extends Dialog {

    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }
}
