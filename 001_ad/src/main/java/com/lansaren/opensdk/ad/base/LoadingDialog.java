package com.lansaren.opensdk.ad.base;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * A plain dialog with a spinner, shown while a rewarded ad loads. Its owner is the activity.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        setOwnerActivity(activity);
        setContentView(new ProgressBar(activity));
    }
}
