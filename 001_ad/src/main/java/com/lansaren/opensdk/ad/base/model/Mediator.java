package com.lansaren.opensdk.ad.base.model;

/**
 * The mediation platform that serves an adapter.
 */
public interface Mediator {
    String description();
}
