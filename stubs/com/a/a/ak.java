package com.a.a;

import android.content.Context;

/** Stand-in for the maker's image loader (short names): ak is the loader, a(...) starts a request. */
public class ak {
    final Context context;

    private ak(Context context) {
        this.context = context;
    }

    public static ak a(Context context) {
        return new ak(context);
    }

    /** A request for a file or URL. */
    public az a(String uri) {
        return new az(this, uri, 0);
    }

    /** A request for a drawable of the app. */
    public az a(int resId) {
        return new az(this, null, resId);
    }
}
