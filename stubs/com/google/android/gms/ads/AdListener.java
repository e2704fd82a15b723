// Stand-in for the ads SDK's AdListener, under its obfuscated names.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Ad closed. */
    public void a() {
    }

    /** Ad opened. */
    public void b() {
    }

    /** Ad left the application. */
    public void c() {
    }

    /** Ad loaded. */
    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
