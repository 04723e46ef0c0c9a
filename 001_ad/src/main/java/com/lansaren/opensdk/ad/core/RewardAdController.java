/*
 * Controller for rewarded ads; it only hands the REWARDED format to the shared base controller.
 */
package com.lansaren.opensdk.ad.core;

import android.content.Context;

import com.lansaren.opensdk.ad.base.model.AdFormat;

class RewardAdController extends BaseAdController {

    public RewardAdController(Context context) {
        super(context, AdFormat.REWARDED);
    }
}
