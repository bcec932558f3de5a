/*
 * Single-method callback interface that hands a SessionData object to whatever implements it.
 */
package com.melvivio.nfilter.listener;

public interface KeyClickListener {
    public void onNFilterClick(SessionData data);
}
