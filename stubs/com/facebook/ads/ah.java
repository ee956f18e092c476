package com.facebook.ads;

/** Stand-in for Facebook Audience Network (short name): hears a native ads manager's load. */
public interface ah {
    void a();

    void a(g error);
}
