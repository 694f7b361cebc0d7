/*
 * Loads a Facebook banner into its container and falls back to the Google AdView only when
 * Facebook reports an error. If Facebook loads, its container shows and the Google view is hidden.
 * If it errors, its container is hidden and the Google banner loads, showing itself on fill and
 * hiding on failure. No state is kept between calls.
 */
package com.app.common.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAdLayout;
import com.galreno.cricketlive.livecricketscore.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows one banner: the Facebook one in its container, or, when Facebook has none, the Google
 * banner. A container left without an ad is hidden.
 */
public class BannerAdHelper {

    public void loadBanner(final Context context, final NativeAdLayout facebookContainer, final AdView googleBanner) {
        com.facebook.ads.AdView facebookBanner = new com.facebook.ads.AdView(context, context.getString(R.string.Facebook_Banner), AdSize.BANNER_HEIGHT_50);
        // Clearing the container first keeps repeated calls from stacking banners inside it.
        facebookContainer.removeAllViews();
        facebookContainer.addView(facebookBanner);
        // The listener is attached before loadAd below, so the load result reaches it.
        facebookBanner.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                facebookContainer.setVisibility(View.GONE);
                loadGoogleBanner(googleBanner);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                facebookContainer.setVisibility(View.VISIBLE);
                googleBanner.setVisibility(View.GONE);
            }
        });
        facebookBanner.loadAd();
    }

    /**
     * Runs from the Facebook error callback; on Google failure the view is hidden, so no empty
     * banner space remains.
     */
    public void loadGoogleBanner(final AdView googleBanner) {
        googleBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                googleBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                googleBanner.setVisibility(View.GONE);
            }
        });
        googleBanner.loadAd(new AdRequest.Builder().build());
    }
}
