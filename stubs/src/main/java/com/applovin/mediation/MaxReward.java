// Stand-in for AppLovin MAX (com.applovin): a plain replacement with only the members this project's plug-ins call.
package com.applovin.mediation;

/**
 * The reward a rewarded ad grants: an amount with a label.
 */
public class MaxReward {

    private final String label;
    private final int amount;

    /** Made by the stand-in's rewarded ad; public only because that ad lives in another package. */
    public MaxReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public String getLabel() {
        return label;
    }

    public int getAmount() {
        return amount;
    }
}
