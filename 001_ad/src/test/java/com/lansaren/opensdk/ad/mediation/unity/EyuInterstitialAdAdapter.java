package com.lansaren.opensdk.ad.mediation.unity;

import android.app.Activity;
import android.content.Context;

import com.lansaren.opensdk.ad.base.adapter.InterstitialAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdKey;

import java.util.ArrayList;
import java.util.List;

/** Test plug-in of platform UNITY: a load waits until the test answers it. */
public class EyuInterstitialAdAdapter extends InterstitialAdAdapter {
    /** Key ids of the loads asked for, in order. */
    public static final List<String> asked = new ArrayList<>();
    public static final List<EyuInterstitialAdAdapter> waiting = new ArrayList<>();
    private boolean loaded;

    public EyuInterstitialAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
    }

    @Override
    protected void loadAdInternal() {
        asked.add(getAdKey().getId());
        waiting.add(this);
    }

    /** Answers the first waiting load of this key: an ad for code 0, else a failure with that code. */
    public static void answer(String keyId, int code) {
        for (EyuInterstitialAdAdapter adapter : waiting) {
            if (adapter.getAdKey().getId().equals(keyId)) {
                waiting.remove(adapter);
                adapter.loaded = code == 0;
                if (adapter.loaded) {
                    adapter.notifyOnAdLoaded();
                } else {
                    adapter.notifyOnAdFailedLoad(code, "no fill");
                }
                return;
            }
        }
        throw new AssertionError(keyId + " is not loading");
    }

    @Override
    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows at once and, like a network that reports no revenue, pays null. */
    @Override
    protected void showAdInternal(Activity activity) {
        loaded = false;
        notifyOnAdShowed();
        notifyOnAdRevenuePaid(null);
    }
}
