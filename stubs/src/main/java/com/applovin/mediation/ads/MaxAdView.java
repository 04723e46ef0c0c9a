// Stand-in for AppLovin MAX (com.applovin): a plain replacement with only the members this project's plug-ins call.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

/**
 * A banner view for one ad unit id. A loaded ad is reported displayed (then its revenue) once the
 * view is attached to a window. While auto refresh is started it loads a new ad every
 * {@link #REFRESH_INTERVAL} ms.
 */
public class MaxAdView extends FrameLayout {

    /** Time between two loads while auto refresh is started, in ms. */
    public static final long REFRESH_INTERVAL = 10000;

    private final AdEvents<MaxAdViewAdListener> events;
    /** The loaded ad not yet reported displayed; null when there is none. */
    private MaxAd undisplayedAd;
    private boolean autoRefresh;
    private boolean destroyed;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadAd();
            events.main.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        events = new AdEvents<>(adUnitId);
    }

    /** The listener may be null: then nothing is reported. */
    public void setListener(MaxAdViewAdListener listener) {
        events.setListener(listener);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        events.setRevenueListener(listener);
    }

    /** Answers on the main looper; a loaded ad is displayed now if attached, else on attach. */
    public void loadAd() {
        events.load(ad -> {
            undisplayedAd = ad;
            if (isAttachedToWindow()) {
                display();
            }
        });
    }

    public void startAutoRefresh() {
        if (!autoRefresh && !destroyed) {
            autoRefresh = true;
            events.main.postDelayed(refreshTask, REFRESH_INTERVAL);
        }
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        events.main.removeCallbacks(refreshTask);
    }

    /** Stops refresh and all callbacks. */
    public void destroy() {
        stopAutoRefresh();
        destroyed = true;
        undisplayedAd = null;
        events.destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (undisplayedAd != null) {
            display();
        }
    }

    /** Posts onAdDisplayed, then the revenue, for the undisplayed ad. */
    private void display() {
        final MaxAd ad = undisplayedAd;
        undisplayedAd = null;
        events.report(l -> l.onAdDisplayed(ad));
        events.reportRevenue(ad);
    }
}
