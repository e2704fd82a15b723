// Stand-in for the ads SDK's banner AdView: a blank banner, no network; it loads until it is destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        if (!destroyed && adListener != null) {
            // Fires inside loadAd; the SDK calls back later.
            adListener.onAdLoaded();
        }
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** The stand-in has no refresh to resume. */
    public void resume() {
    }

    /** The stand-in has no refresh to pause. */
    public void pause() {
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
