/*
 * A serializable record of one store entry, passed whole between screens as an intent extra. Its
 * fields are public and filled in by whoever builds it.
 */
package com.welrovan.theme.store.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A theme or icon pack as the store lists it: from the config (online) or installed.
 */
public class ThemeInfo implements Serializable {
    public String name;
    public String packageName;
    public String title;
    public String savePath;
    public String previewUrl;
    public String category;
    public String zipUrl;
    public int themeId;
    public int likeCount;
    public int packageLikeCount;
    public int position;
    public int newHotTag;
    public double zipSize;
    public boolean applied;
    public boolean isOnline;
    public boolean isDownloaded;
    public boolean isStoreTheme;
    public boolean liked;
    /**
     * Both lists are final and start empty, so callers add to them rather than assign new ones; as
     * ArrayLists they serialize with the object.
     */
    public final List<String> previewUrls = new ArrayList<>();
    public final List<String> categories = new ArrayList<>();
    public Serializable storeInfo;
}
