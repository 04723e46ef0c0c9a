// Stand-in for the msdk mediation plug-in's splash adapter, whose ad network is not in this code
// base: a load answers on the main looper (an ad for a non-empty key, an error for an empty one);
// the splash is a plain view in the given container that closes after a short countdown, which
// stops while the activity is stopped and starts again in full when it resumes.
package com.lansaren.opensdk.ad.mediation.msdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansaren.opensdk.ad.base.adapter.SplashAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdKey;

public class EyuSplashAdAdapter extends SplashAdAdapter {
    public static final long COUNTDOWN = 3000;

    private boolean mLoaded;
    private TextView mSplashView;

    private final Runnable mCloseTask = new Runnable() {
        @Override
        public void run() {
            mContainer.removeView(mSplashView);
            mSplashView = null;
            notifyOnAdClosed();
        }
    };

    public EyuSplashAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
    }

    @Override
    protected void loadAdInternal() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(getAdKey().getKey())) {
                    notifyOnAdFailedLoad(-1, "empty ad unit id");
                } else {
                    mLoaded = true;
                    notifyOnAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return mLoaded;
    }

    @Override
    public void showAd() {
        mLoaded = false;
        mSplashView = new TextView(mOwnerActivity);
        mSplashView.setText("Splash " + getAdKey().getKey());
        mSplashView.setTextColor(Color.WHITE);
        mSplashView.setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
        mSplashView.setGravity(Gravity.CENTER);
        mContainer.addView(mSplashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        notifyOnAdShowed();
        notifyOnImpression();
        mHandler.postDelayed(mCloseTask, COUNTDOWN);
    }

    @Override
    public void onResume(Activity activity) {
        if (mSplashView != null) {
            mHandler.removeCallbacks(mCloseTask);
            mHandler.postDelayed(mCloseTask, COUNTDOWN);
        }
    }

    @Override
    public void onStop(Activity activity) {
        mHandler.removeCallbacks(mCloseTask);
    }
}
