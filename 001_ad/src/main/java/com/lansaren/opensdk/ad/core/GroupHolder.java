/*
 * Classifies a cache's tier setup by the sizes of its high and low group lists. The guaranteed
 * list is never consulted, and both lists must be non-null.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;

import java.util.List;

class GroupHolder<T extends BaseAdAdapter> {
    List<FlowGroupChildModel<T>> highValueGroups;
    List<FlowGroupChildModel<T>> lowValueGroups;
    List<FlowGroupChildModel<T>> guaranteedValueGroups;

    public boolean isDefault() {
        // Any setup that counts as default (no low groups, one high group) also satisfies
        // isHighModel.
        return lowValueGroups.size() == 0
                && highValueGroups.size() == 1;
    }

    public boolean isHighModel() {
        return lowValueGroups.size() == 0
                && highValueGroups.size() > 0;
    }

    public boolean isHighLowMode() {
        return lowValueGroups.size() > 0
                && highValueGroups.size() > 0;
    }
}
