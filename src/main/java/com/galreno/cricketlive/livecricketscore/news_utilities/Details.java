/*
 * Shows one news article passed in intent extras "title", "image" and "content". After the toolbar
 * and banner ads are set up, the title and body text are filled in, the image is handed to Glide,
 * and the content layout is revealed as the spinner hides. Nothing is fetched except the image, so
 * the spinner is hidden within onCreate.
 */
package com.galreno.cricketlive.livecricketscore.news_utilities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.common.ads.BannerAdHelper;
import app.toolbar.ToolbarSetup;

import com.bumptech.glide.Glide;
import com.galreno.cricketlive.livecricketscore.R;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;

public class Details extends AppCompatActivity {

    public BannerAdHelper adHelper;

    public String title;

    public String imageUrl;

    public String content;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);

        NativeAdLayout facebookContainer = findViewById(R.id.banner_container);
        AdView googleAd = findViewById(R.id.adView);
        adHelper = new BannerAdHelper();
        adHelper.loadBanner(getApplicationContext(), facebookContainer, googleAd);

        Bundle bundle = getIntent().getExtras();
        // Without extras all three fields stay null, and the text views show null text as empty.
        if (bundle != null) {

            title = bundle.getString("title");
            imageUrl = bundle.getString("image");
            content = bundle.getString("content");

        }

        View view = findViewById(android.R.id.content);

        ToolbarSetup.setup(view, "News | " + getString(R.string.app_name), this);

        TextView textView = findViewById(R.id.content);
        ImageView imageView = findViewById(R.id.image);

        LinearLayout mainLayout = findViewById(R.id.main_layout);

        ProgressBar progressBar = findViewById(R.id.progress);


        TextView titleText = findViewById(R.id.title);
        titleText.setText(title);

        textView.setText(content);

        // Exceptions while starting the image load are only logged; the image view then stays
        // empty.
        try {

            Glide.with(getApplicationContext()).load(imageUrl).into(imageView);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Shown right away; Glide fills the image in later without blocking this.
        mainLayout.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
