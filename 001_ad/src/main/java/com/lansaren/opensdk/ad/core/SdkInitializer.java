/*
 * Starts the ad network SDKs that are configured and whose initializer class exists, creating each
 * platform's initializer by reflection from a class-name pattern. Platforms in the
 * application-init set are started in preInitEnsure, either early through preInit or at the start
 * of init if that has not happened. init then starts the remaining configured platforms with the
 * activity and finally runs the caller's callback. The preInit flag links the two paths.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;

import com.lansaren.opensdk.ad.AdConfig;
import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.PlatformParametersImpl;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.listener.BaseEyuSdkInitializer;
import com.lansaren.opensdk.ad.base.listener.SdkInitListener;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.lang.reflect.Constructor;

public class SdkInitializer {
    private static final String TAG = "SdkInitializer";
    private static final SdkInitializer mInstance = new SdkInitializer();

    public static SdkInitializer getInstance() {
        return mInstance;
    }

    private SdkInitializer() {
    }

    /**
     * True from preInitEnsure until the end of init, so an init following preInit skips the early
     * platforms once; init clears it, so a later init runs them again.
     */
    private boolean preInit;
    public void init(Activity activity, AdConfig adConfig, Runnable r) {
        // The config must be parsed before the hasSdkConfig checks below.
        AdConfigManager.getInstance().parse(adConfig.getAdKeyConfigStr(), adConfig.getAdGroupConfigStr(), adConfig.getAdPlaceConfigStr(),adConfig.getAdGroupChildStr());
        //把主Activity保存起来
        AdConfigManager.getInstance().setMainActivity(activity);

        //初始化器校验
        if(!preInit) {
            preInitEnsure(activity,adConfig);
        }

        //初始化
        for (AdPlatform platform : AdapterConstant.MEDIATOR_SDK_INITIALIZER) {
            // 校验参与方是否有配置ADSSource
            if (AdConfigManager.getInstance().hasSdkConfig(platform.getNetwork()) ) {
                // These platforms are started by preInitEnsure and are not started a second time
                // here.
                if (AdapterConstant.APPLICATION_INIT_PLATFORM.contains(platform)) {
                    continue;
                }
                String className = String.format(AdapterConstant.SDK_INITIALIZER_FORMAT, platform.getName());
                BaseEyuSdkInitializer sdkInitializer = newSdkInitializer(platform, className, null);
                if (sdkInitializer != null) {
                    // The cast needs getPlatformConfig to return a PlatformParametersImpl; any
                    // other type throws out of init, since nothing here catches it.
                    PlatformParametersImpl platformConfig = (PlatformParametersImpl)adConfig.getPlatformConfig(platform);
                    platformConfig.setDebugMode(adConfig.isDebugMode());
                    sdkInitializer.onSdkInit(activity, platformConfig);
                } else {
                    LogUtil.e(className + "reflect failed");
                }
            }
        }

        // The callback runs once every onSdkInit call above has returned.
        if(r!=null)r.run();
        preInit = false;
    }

    /**
     * 反射获取参与方插件中的EyuSdkInitializer
     */
    private static BaseEyuSdkInitializer newSdkInitializer(AdPlatform source, String className, SdkInitListener initListener) {
        // Any failure, such as a class not packaged, no (String, SdkInitListener) constructor or a
        // wrong type, is logged and yields null, which callers treat as a platform to skip.
        try {
            Class<?> adClass = Class.forName(className);
            if (adClass == null) {
                return null;
            }
            Class<?>[] parameterTypes = new Class[]{String.class, SdkInitListener.class};//要获取的构造方法的参数类型
            Constructor<?> cons = adClass.getDeclaredConstructor(parameterTypes);
            // Passes the platform name and the given listener, which every caller here passes as
            // null.
            return (BaseEyuSdkInitializer) cons.newInstance(source.getName(), initListener);//创建实例

        } catch (Exception exception) {
            exception.printStackTrace();
            LogUtil.d(TAG, exception.getMessage());
        }
        return null;
    }

    /**
     * Works with any Context before an activity exists, and parses the config itself because init
     * has not yet done so.
     */
    public void preInit(Context context, AdConfig adConfig){
        AdConfigManager.getInstance().parse(adConfig.getAdKeyConfigStr(), adConfig.getAdGroupConfigStr(), adConfig.getAdPlaceConfigStr(),adConfig.getAdGroupChildStr());
        preInitEnsure(context,adConfig);

    }

    private void preInitEnsure(Context context, AdConfig adConfig) {
        for (AdPlatform platform : AdapterConstant.MEDIATOR_SDK_INITIALIZER) {
            // 校验参与方是否有配置ADSSource
            if (AdConfigManager.getInstance().hasSdkConfig(platform.getNetwork())) {
                if (AdapterConstant.APPLICATION_INIT_PLATFORM.contains(platform)) {
                    String className = String.format(AdapterConstant.SDK_INITIALIZER_FORMAT, platform.getName());
                    BaseEyuSdkInitializer sdkInitializer = newSdkInitializer(platform, className, null);
                    if (sdkInitializer != null) {
                        PlatformParametersImpl platformConfig = (PlatformParametersImpl)adConfig.getPlatformConfig(platform);
                        platformConfig.setDebugMode(adConfig.isDebugMode());
                        sdkInitializer.onSdkInit(context, platformConfig);
                    }
                }
            }
        }
        preInit = true;
    }

}
