/*
 * Splits one ad cache into three independent FlowLoadController instances, one for each value tier
 * (high, low, guaranteed), and forwards every call to them. Loading starts all three tiers
 * together. Load results are offered in tier order and stop at the first controller that claims
 * the adapter. Show and close events reach every tier, because each tier checks its own adapter
 * list. Queries such as isAdLoaded and getLoadedGroup prefer the high tier, then low, then
 * guaranteed.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.model.LoadAdError;

import java.util.ArrayList;
import java.util.List;

public class Flow2LoadController<T extends BaseAdAdapter> extends LoadController<T> {

    FlowLoadController<T> highLoadController;
    FlowLoadController<T> lowLoadController;
    FlowLoadController<T> guaranteedLoadController;


    @Override
    public void init(String adCacheId, List<FlowGroupChildModel<T>> highGroups, List<FlowGroupChildModel<T>> lowGroups, List<FlowGroupChildModel<T>> guaranteedGroups) {
        // The base init still runs on all three lists, so this object's own fields follow the last
        // non-empty one. The event reporter must be set before init, since it is copied to the
        // tiers here.
        super.init(adCacheId, highGroups, lowGroups, guaranteedGroups);
        highLoadController = new FlowLoadController<T>();
        // groupName is set before init because init appends it to TAG.
        highLoadController.groupName = "high_group";
        highLoadController.setEventReporter(mEventReporter);
        // Each tier receives only its own list, so its group list and first adapter list come from
        // that tier alone.
        highLoadController.init(adCacheId, highGroups, null, null);

        lowLoadController = new FlowLoadController<T>();
        lowLoadController.groupName = "low_group";
        lowLoadController.setEventReporter(mEventReporter);
        lowLoadController.init(adCacheId, null, lowGroups, null);

        guaranteedLoadController = new FlowLoadController<T>();
        guaranteedLoadController.groupName = "guaranteed_group";
        guaranteedLoadController.setEventReporter(mEventReporter);
        guaranteedLoadController.init(adCacheId, null, null, guaranteedGroups);
    }

    @Override
    public void load() {
        highLoadController.load();
        lowLoadController.load();
        guaranteedLoadController.load();
    }

    @Override
    public boolean onAdLoaded(T adAdapter) {
        // FlowLoadController returns true only for an adapter in its current group, so the first
        // tier holding the adapter handles it and the rest are skipped.
        return highLoadController.onAdLoaded(adAdapter)
                || lowLoadController.onAdLoaded(adAdapter)
                || guaranteedLoadController.onAdLoaded(adAdapter);
    }

    @Override
    public boolean onLoadFailed(T adAdapter, LoadAdError error) {
        return highLoadController.onLoadFailed(adAdapter, error)
                || lowLoadController.onLoadFailed(adAdapter, error)
                || guaranteedLoadController.onLoadFailed(adAdapter, error);
    }

    @Override
    public boolean onAdShowed(T adAdapter) {
        // Called on every tier instead of chained, because FlowLoadController.onAdShowed returns
        // true even for adapters it does not hold, which would stop an or-chain at the high tier.
        highLoadController.onAdShowed(adAdapter);
        lowLoadController.onAdShowed(adAdapter);
        guaranteedLoadController.onAdShowed(adAdapter);
        return true;
    }

    @Override
    public boolean onAdShowFailed(T adAdapter, LoadAdError error) {
        // A tier's show failure goes through its onLoadFailed, which returns true only for its own
        // adapters, so chaining works here.
        return highLoadController.onAdShowFailed(adAdapter, error)
                || lowLoadController.onAdShowFailed(adAdapter, error)
                || guaranteedLoadController.onAdShowFailed(adAdapter, error);
    }

    @Override
    public boolean onAdClosed(T adAdapter) {
        highLoadController.onAdClosed(adAdapter);
        lowLoadController.onAdClosed(adAdapter);
        guaranteedLoadController.onAdClosed(adAdapter);
        return true;
    }


    @Override
    public boolean isAdLoaded() {
        return highLoadController.isAdLoaded() || lowLoadController.isAdLoaded()
                || guaranteedLoadController.isAdLoaded();
    }

    @Override
    public boolean isHighGroupLoaded() {
        // Only the high tier counts here, unlike isAdLoaded, which accepts any tier.
        return highLoadController.isAdLoaded();
    }

    @Override
    public List<T> getAdapterList() {
        // Builds a fresh list in high, low, guaranteed order on every call, so callers that take
        // the first loaded adapter prefer higher tiers. Adding to or removing from this list does
        // not change the tiers.
        ArrayList<T> list = new ArrayList<>();
        list.addAll(highLoadController.getAdapterList());
        list.addAll(lowLoadController.getAdapterList());
        if (guaranteedLoadController.getAdapterList() != null) {
            list.addAll(guaranteedLoadController.getAdapterList());
        }
        return list;
    }

    @Override
    public void destroy() {
        highLoadController.destroy();
        lowLoadController.destroy();
        guaranteedLoadController.destroy();
    }

    @Override
    public String getLoadedGroup() {
        String loadedGroup = highLoadController.getLoadedGroup();
        if (loadedGroup == null) {
            loadedGroup = lowLoadController.getLoadedGroup();
        }
        if (loadedGroup == null) {
            loadedGroup = guaranteedLoadController.getLoadedGroup();
        }
        return loadedGroup;
    }

    @Override
    public double getLoadedGroupValue() {
        double loadedGroupValue = highLoadController.getLoadedGroupValue();
        // A value of 0 is read as no loaded ad, so a loaded tier whose group value is 0 also falls
        // through to the next tier.
        if (loadedGroupValue == 0) {
            loadedGroupValue = lowLoadController.getLoadedGroupValue();
        }
        if (loadedGroupValue == 0) {
            loadedGroupValue = guaranteedLoadController.getLoadedGroupValue();
        }
        return loadedGroupValue;
    }

    @Override
    protected double getCurrentGroupValue() {
        // No single current group exists across the tiers, so 0 is returned instead of indexing
        // the base group list.
        return 0;
    }
}
