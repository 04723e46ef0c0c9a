/*
 * Pairs one cache child entry with the adapters loaded for it; controllers read both fields
 * directly.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdCacheChild;

import java.util.List;

public class FlowGroupChildModel<T extends BaseAdAdapter> {
    AdCacheChild adCacheChild;
    List<T> adapterList;
}
