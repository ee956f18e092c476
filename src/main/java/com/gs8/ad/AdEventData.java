/*
 * Mutable record of one ad event, passed to AdStatistics.sendOfferStatistics.
 */
package com.gs8.ad;

public final class AdEventData {
    public String adSource;
    public String adType;
    public String adFlavor;
    public String eventAction;
    public String placeName;
}
