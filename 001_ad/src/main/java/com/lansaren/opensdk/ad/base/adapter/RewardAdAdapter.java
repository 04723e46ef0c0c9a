package com.lansaren.opensdk.ad.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.lansaren.opensdk.ad.base.model.AdKey;

/**
 * A rewarded ad. Once a show starts, a check after checkShowingTime ms reports a show failure if
 * the ad never showed.
 */
public abstract class RewardAdAdapter extends BaseAdAdapter {
    /**
     * Kept apart from ERROR_LOAD_TIMEOUT (-1), so a listener can tell a show that never started
     * from a load that timed out.
     */
    public static final int ERROR_NOT_SHOWED = -2;

    /**
     * Protected so a plug-in can change the window; it is read when showAd posts the check and in
     * the failure message.
     */
    protected long checkShowingTime = 3000;

    private final Runnable mCheckShowingTask = new Runnable() {
        @Override
        public void run() {
            notifyOnAdShowFailed(ERROR_NOT_SHOWED, "ad not showed in " + checkShowingTime + "ms");
        }
    };

    public RewardAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
    }

    public void showAd(Activity activity) {
        // Removing the pending check first means a second showAd restarts the window instead of
        // leaving two checks that would each report a failure.
        cancelCheckShowing();
        mHandler.postDelayed(mCheckShowingTask, checkShowingTime);
        showAdInternal(activity);
    }

    protected abstract void showAdInternal(Activity activity);

    protected void cancelCheckShowing() {
        mHandler.removeCallbacks(mCheckShowingTask);
    }

    @Override
    protected void notifyOnAdShowed() {
        // Example: show at 0 ms, showed at 1200 ms cancels the check; with no showed report, at
        // 3000 ms a failure "ad not showed in 3000ms" goes out.
        cancelCheckShowing();
        super.notifyOnAdShowed();
    }
}
