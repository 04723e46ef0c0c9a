/*
 * Holds one revenue amount, which starts at 0 until set.
 */
package com.lansaren.opensdk.ad.base.model;

public class AdRevenue {
    private double revenue;

    public double getRevenue() {
        return revenue;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }
}
