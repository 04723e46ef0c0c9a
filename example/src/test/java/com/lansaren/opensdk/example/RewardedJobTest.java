/*
 * Checks rewarded places of admob and max, and what show does when nothing is loaded. It opens a
 * LoadingDialog, which stays up until an ad loads and plays, or until a 5 s wait ends and the
 * callback runs. start builds four places: admob and max auto-load, lazy loads only on demand, and
 * never has two keys the tests expect never to fill. callbacks narrows the listener calls after an
 * index down to one unit and checks that each one belongs to the expected place.
 */
package com.lansaren.opensdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.lansaren.opensdk.ad.base.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job: rewarded ads of admob and max, with the loading dialog while nothing is loaded.
 */
public class RewardedJobTest extends SdkTestSupport {
    /**
     * The callback order of a rewarded show, which is compared with the first five calls of one
     * unit.
     */
    private static final List<String> REWARDED = Arrays.asList("onAdShowed", "onImpression", "onAdRevenuePained", "onAdReward", "onAdClosed");

    // never_g has two keys: six tries, which outlast the 5 s wait (one key fails for good after 4 s)
    private void start() {
        start(config("[{'id':'r_admob','key':'reward-admob','network':'admob'},{'id':'r_max','key':'reward-max','network':'max'},"
                        + "{'id':'r_lazy','key':'reward-lazy','network':'admob'},{'id':'r_never1','key':'','network':'admob'},"
                        + "{'id':'r_never2','key':'','network':'admob'}]",
                "[{'id':'admob','type':'rewarded','autoLoad':true,'adCacheChildren':['admob_g']},"
                        + "{'id':'max','type':'rewarded','autoLoad':true,'adCacheChildren':['max_g']},"
                        + "{'id':'lazy','type':'rewarded','autoLoad':false,'adCacheChildren':['lazy_g']},"
                        + "{'id':'never','type':'rewarded','autoLoad':false,'adCacheChildren':['never_g']}]",
                "[{'id':'admob_g','value':1,'keyIdArray':['r_admob'],'high':true},{'id':'max_g','value':1,'keyIdArray':['r_max'],'high':true},"
                        + "{'id':'lazy_g','value':1,'keyIdArray':['r_lazy'],'high':true},"
                        + "{'id':'never_g','value':1,'keyIdArray':['r_never1','r_never2'],'high':true}]",
                "[{'id':'admob_place','cacheGroupId':'admob'},{'id':'max_place','cacheGroupId':'max'},"
                        + "{'id':'lazy_place','cacheGroupId':'lazy'},{'id':'never_place','cacheGroupId':'never'}]"), "admob_place");
        waitFor("max_place loaded", () -> sdk.isAdLoaded("max_place"));
    }

    @Test
    public void loadedPlacesShowAndReward() {
        start();
        for (String[] placeAndUnit : new String[][]{{"admob_place", "r_admob"}, {"max_place", "r_max"}}) {
            int from = listener.calls.size();
            sdk.show(activity, placeAndUnit[0]);
            // from is captured on each pass, so the second place's check ignores the first place's
            // calls.
            waitFor(placeAndUnit[0] + " closed", () -> callbacks(from, placeAndUnit[0], placeAndUnit[1]).contains("onAdClosed"));
            assertEquals(REWARDED, callbacks(from, placeAndUnit[0], placeAndUnit[1]).subList(0, 5));
        }
    }

    @Test
    public void showWithNothingLoadedWaitsInALoadingDialog() {
        start();
        int from = listener.calls.size();
        sdk.show(activity, "lazy_place");
        Dialog loading = ShadowDialog.getLatestDialog();
        // lazy has nothing loaded, so the latest dialog is the one this show just opened.
        assertTrue(loading instanceof LoadingDialog);
        assertTrue(loading.isShowing());
        waitFor("lazy_place closed", () -> callbacks(from, "lazy_place", "r_lazy").contains("onAdClosed"));
        // The dialog closed once the ad loaded, which is why the sequence starts with onAdLoaded.
        assertFalse(loading.isShowing());
        List<String> expected = new ArrayList<>(REWARDED);
        expected.add(0, "onAdLoaded");
        assertEquals(expected, callbacks(from, "lazy_place", "r_lazy").subList(0, 6));

        int[] callbackRuns = {0};
        sdk.show(activity, "never_place", () -> callbackRuns[0]++);
        Dialog waiting = ShadowDialog.getLatestDialog();
        // never_place gets a new dialog rather than the closed one.
        assertNotSame(loading, waiting);
        // Running 4999 ms and then 1 ms pins the wait to exactly 5000 ms: at 4999 the dialog is
        // still showing and the callback hasn't run; at 5000 the dialog is closed and the callback
        // has run once.
        runFor(4999);
        assertTrue(waiting.isShowing());
        assertEquals(0, callbackRuns[0]);
        runFor(1);
        assertFalse(waiting.isShowing());
        assertEquals(1, callbackRuns[0]);
        // Ten more seconds don't run the callback again, and the single onAdShowed is still
        // lazy's.
        runFor(10000);
        assertEquals(1, callbackRuns[0]);
        assertEquals(1, listener.count("onAdShowed"));
    }

    @Test
    public void aDialogLeftOpenByAFinishedActivityDoesNotBlockTheNextShow() {
        start();
        sdk.show(activity, "never_place");
        // The activity finishes while its dialog is still open, and its wait is then run out.
        activity.finish();
        runFor(5000);

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        int[] callbackRuns = {0};
        sdk.show(next, "never_place", () -> callbackRuns[0]++);
        Dialog waiting = ShadowDialog.getLatestDialog();
        // The new dialog belongs to next, not to the finished activity.
        assertSame(next, waiting.getOwnerActivity());
        runFor(5000);
        // The wait for next ends as usual: its dialog closes and the callback runs once.
        assertFalse(waiting.isShowing());
        assertEquals(1, callbackRuns[0]);
    }

    private List<String> callbacks(int from, String place, String unitName) {
        List<String> names = new ArrayList<>();
        for (Call call : listener.calls.subList(from, listener.calls.size())) {
            // Calls of other units are skipped; a call of this unit for any other place fails the
            // assertion.
            if (call.unitName.equals(unitName)) {
                assertEquals(place, call.placeId);
                names.add(call.callback);
            }
        }
        return names;
    }
}
