/*
 * Binds the base controller to the interstitial format, adding nothing of its own.
 */
package com.lansaren.opensdk.ad.core;

import android.content.Context;

import com.lansaren.opensdk.ad.base.model.AdFormat;

class InterstitialAdController extends BaseAdController {

    public InterstitialAdController(Context context) {
        super(context, AdFormat.INTERSTITIAL);
    }
}
