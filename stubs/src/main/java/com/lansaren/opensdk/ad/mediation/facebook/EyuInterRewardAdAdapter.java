// Stand-in for the facebook mediation plug-in's rewarded-interstitial adapter, whose ad network is
// not in this code base: a load answers on the main looper (an ad for a non-empty key, an error for
// an empty one); a shown ad plays through: showed, impression, reward, closed.
package com.lansaren.opensdk.ad.mediation.facebook;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lansaren.opensdk.ad.base.adapter.InterstitialAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdKey;

public class EyuInterRewardAdAdapter extends InterstitialAdAdapter {
    private boolean mLoaded;

    public EyuInterRewardAdAdapter(Context context, AdKey adKey) {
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
    protected void showAdInternal(Activity activity) {
        mLoaded = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyOnAdShowed();
                notifyOnImpression();
                notifyOnRewarded();
                notifyOnAdClosed();
            }
        });
    }
}
