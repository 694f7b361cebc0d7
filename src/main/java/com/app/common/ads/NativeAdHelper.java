/*
 * Loads a Facebook native ad first and asks Google for one native ad only if Facebook reports an
 * error. Whichever network fills inflates its own layout into its own container. On a Facebook
 * load, the headline, body and call-to-action texts are copied into ad_facebook_native and the
 * Google container is hidden. On a Facebook error its container is hidden and loadGoogleAd runs,
 * which shows its container on a load and hides it on failure. Container contents and visibility
 * are the only state changed, so both end hidden when neither network fills.
 */
package com.app.common.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.galreno.cricketlive.livecricketscore.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Shows one native ad: the Facebook one in its container, or, when Facebook has none, the Google
 * one in the other container. A container left without an ad is hidden.
 */
public class NativeAdHelper {

    public void loadFacebookAd(final AppCompatActivity activity, final NativeAdLayout facebookContainer, final LinearLayout googleContainer) {
        // Final so the load callback below can read the ad's texts after it loads.
        final NativeAd nativeAd = new NativeAd(activity, activity.getString(R.string.Facebook_Native));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                facebookContainer.setVisibility(View.GONE);
                loadGoogleAd(activity, googleContainer);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflated with the container as parent only for layout parameters and not
                // attached (false), because it is added after the old views are removed.
                View adView = LayoutInflater.from(activity).inflate(R.layout.ad_facebook_native, facebookContainer, false);
                ((TextView) adView.findViewById(R.id.ad_headline)).setText(nativeAd.getAdHeadline());
                ((TextView) adView.findViewById(R.id.ad_body)).setText(nativeAd.getAdBodyText());
                ((Button) adView.findViewById(R.id.ad_call_to_action)).setText(nativeAd.getAdCallToAction());
                // Removing old views first keeps a single ad in the container when the call is
                // repeated.
                facebookContainer.removeAllViews();
                facebookContainer.addView(adView);
                facebookContainer.setVisibility(View.VISIBLE);
                // Hides the Google container in case it is showing, so only one network's ad is
                // visible.
                googleContainer.setVisibility(View.GONE);
            }
        });
        nativeAd.loadAd();
    }

    public void loadGoogleAd(final AppCompatActivity activity, final LinearLayout googleContainer) {
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.Google_Native))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        // The cast holds only while the root of ad_google_native is a
                        // UnifiedNativeAdView.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.ad_google_native, googleContainer, false);
                        // The asset views are registered with the ad view so the library knows
                        // which view shows which asset; the texts are then set through those same
                        // views.
                        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                        adView.setBodyView(adView.findViewById(R.id.ad_body));
                        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                        // setNativeAd is called after the asset views are registered and filled.
                        adView.setNativeAd(nativeAd);
                        googleContainer.removeAllViews();
                        googleContainer.addView(adView);
                        googleContainer.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        googleContainer.setVisibility(View.GONE);
                    }
                })
                .build();
        // Requests exactly one ad. A load goes to the native-ad listener above and a failure goes
        // to the AdListener.
        adLoader.loadAds(new AdRequest.Builder().build(), 1);
    }
}
