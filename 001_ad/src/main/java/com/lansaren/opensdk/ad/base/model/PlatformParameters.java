package com.lansaren.opensdk.ad.base.model;

import android.os.Bundle;

/**
 * The parameters an app gives one mediation platform.
 */
public interface PlatformParameters {
    Bundle getParameters();
}
