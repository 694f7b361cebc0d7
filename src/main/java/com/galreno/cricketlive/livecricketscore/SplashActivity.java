package com.galreno.cricketlive.livecricketscore;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;

/**
 * Launcher. Creates and loads the two interstitials the list screens show later, then opens the
 * main screen and finishes; there is no splash delay.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Static so screens opened later can reach them after this activity has finished. Each launch
     * replaces both.
     */
    public static com.facebook.ads.InterstitialAd facebookInterstitialAd;
    public static com.google.android.gms.ads.InterstitialAd googleInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.Facebook_Interstitial));
        // Loading only starts here; later code checks isAdLoaded before showing.
        facebookInterstitialAd.loadAd();

        googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        googleInterstitialAd.setAdUnitId(getString(R.string.Google_Interstitial));
        googleInterstitialAd.loadAd(new AdRequest.Builder().build());

        startActivity(new Intent(this, MainActivity.class));
        // Finishing drops the launcher, so back from the main screen does not return here.
        finish();
    }
}
