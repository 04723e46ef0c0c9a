/*
 * Checks that a rewarded interstitial place of the facebook network, once shown, gives showed,
 * impression, reward and closed in that order, each with facebook as its mediator. No revenue call
 * appears among these four, unlike the rewarded sequence in RewardedJobTest.
 */
package com.lansaren.opensdk.example;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

/**
 * Job: rewarded interstitial ads (facebook stand-in plug-in).
 */
public class RewardedInterstitialJobTest extends SdkTestSupport {

    @Test
    public void showGivesShowedRewardAndClosed() {
        start(config("[{'id':'fb_ir','key':'fb-inter-reward','network':'facebook'}]",
                "[{'id':'ir','type':'rewardedInterstitial','autoLoad':true,'adCacheChildren':['ir_g']}]",
                "[{'id':'ir_g','value':1,'keyIdArray':['fb_ir'],'high':true}]",
                "[{'id':'ir_place','cacheGroupId':'ir'}]"), "ir_place");
        int from = listener.calls.size();
        sdk.show(activity, "ir_place");
        waitFor("ir_place closed", () -> listener.count("onAdClosed") > 0);
        // subList throws if fewer than four calls follow from.
        List<Call> shown = listener.calls.subList(from, from + 4);
        assertEquals("[onAdShowed ir_place fb_ir, onImpression ir_place fb_ir, onAdReward ir_place fb_ir, onAdClosed ir_place fb_ir]",
                shown.toString());
        for (Call call : shown) {
            assertEquals("facebook", call.mediator);
        }
    }
}
