package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import java.util.Date;

/**
 * One wallpaper image offered by a source; a row of the Artwork table.
 */
public class Artwork {
    public long id;
    public ComponentName sourceComponentName;
    public Uri imageUri;
    public String title;
    public String byline;
    public String attribution;
    public String token;
    public String metaFont;
    public Date dateAdded;
    public Intent viewIntent;
}
