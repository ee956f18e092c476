/*
 * optString, optInt and optLong give an empty string or zero for a missing key, never null or an
 * exception.
 */
package com.charging.model;

import org.json.JSONObject;

/**
 * Stand-in for the maker's offer service: one offer. Callers read some values under two names
 * (type/offerType, packageName/pkgName, id/campId); both are filled from the same JSON key.
 */
public class AdOffer {
    public String name;
    public String clickUrl;
    public String packageName;
    public String channel;
    public String imageUrl;
    public String iconUrl;
    public String title;
    public String pidHead;
    public String offerSource;
    public String pkgName;
    public String marketUrl;
    public String clickCallbackUrl;
    public int type;
    public int offerType;
    public long id;
    public long campId;

    static AdOffer fromJson(JSONObject json) {
        AdOffer offer = new AdOffer();
        offer.name = json.optString("name");
        offer.clickUrl = json.optString("clickUrl");
        offer.packageName = offer.pkgName = json.optString("packageName");
        offer.channel = json.optString("channel");
        offer.imageUrl = json.optString("imageUrl");
        offer.iconUrl = json.optString("iconUrl");
        offer.title = json.optString("title");
        offer.pidHead = json.optString("pidHead");
        offer.offerSource = json.optString("offerSource");
        offer.marketUrl = json.optString("marketUrl");
        offer.clickCallbackUrl = json.optString("clickCallbackUrl");
        offer.type = offer.offerType = json.optInt("type");
        offer.id = offer.campId = json.optLong("id");
        return offer;
    }
}
