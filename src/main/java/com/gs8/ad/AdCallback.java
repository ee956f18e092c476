/*
 * Marker interface for ad callbacks that declares no methods.
 */
package com.gs8.ad;

public interface AdCallback {
}
