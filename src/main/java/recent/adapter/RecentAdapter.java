/*
 * Binds a list of recent matches into RecyclerView rows, one RecentMatch per row in list order.
 * onCreateViewHolder inflates recycler_recent and RecentViewHolder looks its views up once.
 * onBindViewHolder then fills text and logos, hides the date header when a row repeats the
 * previous date, and attaches listeners that open the match or series screens through the
 * adapter's context. Row 1 also requests a Google native ad, which its loaded listener fills
 * through populateNativeAdView into that row's placeholder, and row 7 starts a Facebook ad through
 * NativeAdHelper.
 */
package recent.adapter;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.ads.NativeAdHelper;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.extras.ImageUrls;
import com.facebook.ads.NativeAdLayout;

import java.util.List;

public class RecentAdapter extends RecyclerView.Adapter
{
    /**
     * The list is stored as given, not copied, so each bind reads whatever it holds at that
     * moment.
     */
    public RecentAdapter(List<RecentMatch> items, Context context)
    {
        matches = items;
        this.context = context;
    }

    /**
     * Indexed by adapter position; binding also reads the entry before the current one to decide
     * the date header.
     */
    public final List<RecentMatch> matches;
    /**
     * Read again later by the click and ad-loaded listeners through their adapter reference, not
     * only while binding.
     */
    public final Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating against the parent without attaching gives the row the parent's layout params
        // while RecyclerView adds the view itself.
        return new RecentViewHolder(this, LayoutInflater.from(context).inflate(R.layout.recycler_recent, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        RecentViewHolder recentViewHolder = ((RecentViewHolder) holder);

        RecentMatch match = matches.get(position);

        // A date header is shown unless it matches the previous row's date; row 0 has no
        // predecessor and always shows it.
        recentViewHolder.date.setVisibility(View.VISIBLE);
        // Because holders are recycled, the line above first undoes a hide left by an earlier row;
        // only rows after the first compare dates.
        if (position != 0)
        {
            RecentMatch matchPrev = matches.get(position - 1);

            // If either date is null the header stays shown.
            if (match.date != null && matchPrev.date != null)
            {
                // For dates A, A, B the header shows at rows 0 and 2 and hides at row 1, so one
                // header labels each run of equal dates.
                if (match.date.equals(matchPrev.date))
                {
                    recentViewHolder.date.setVisibility(View.GONE);
                }
                else
                {
                    recentViewHolder.date.setVisibility(View.VISIBLE);
                }
            }
        }

        if (match.team1 != null)
        {
            // Logo ids replace the "{id}" token in the image URL template; a null id clears the
            // recycled image.
            Glide.with(context).load(ImageUrls.Flags_IMG_3.replace("{id}", match.team1)).into(recentViewHolder.team1Logo);
        }
        else
        {
            // Clearing cancels any pending load and empties the view, so a recycled holder does
            // not keep another match's logo.
            Glide.with(context).clear(recentViewHolder.team1Logo);
        }

        // Any exception from the team-2 logo request is caught and dropped, so binding still
        // reaches the text and listener steps below.
        try
        {
            if (match.team2 != null)
            {
                Glide.with(context).load(ImageUrls.Flags_IMG_3.replace("{id}", match.team2)).into(recentViewHolder.team2Logo);
            }
            else
            {
                Glide.with(context).clear(recentViewHolder.team2Logo);
            }
        }
        catch (Exception ignored)
        {
        }

        recentViewHolder.team1.setText(match.team1Name);

        recentViewHolder.team2.setText(match.team2Name);

        // For desc "Final" and venue "City Ground" this shows "Final · City Ground"; a null field
        // is concatenated as the text "null".
        recentViewHolder.extraTop.setText(match.desc + " · " + match.venue);

        recentViewHolder.extraBottom.setText(match.result);

        recentViewHolder.date.setText(match.date);

        recentViewHolder.series.setText(match.seriesName);

        // A new listener is made on every bind and captures this row's match, so a recycled holder
        // opens the match it now shows.
        recentViewHolder.matchLayout.setOnClickListener(new RecentMatchClickListener(this, match));

        recentViewHolder.seriesLayout.setOnClickListener(new RecentSeriesClickListener(this, match));

        //Ads
        if (position == 1)
        {
            // Each bind of position 1 builds and runs a fresh loader, so every rebind of that row
            // requests another ad.
            recentViewHolder.adPlaceholder.setVisibility(View.VISIBLE);

            String adUnitId = context.getString(R.string.Schedule_Native);
            AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, adUnitId);

            NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
            // Options are set twice, both times these, so the later call keeps the custom setting.
            optionsBuilder.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT);
            NativeAdOptions adOptions = optionsBuilder.build();
            loaderBuilder.withNativeAdOptions(adOptions);

            // The listener keeps this holder, so the ad lands in whatever row the holder is bound
            // to when the load completes.
            RecentNativeAdLoadedListener loadedListener = new RecentNativeAdLoadedListener(this, recentViewHolder);
            loaderBuilder.forUnifiedNativeAd(loadedListener);

            RecentAdListener adListener = new RecentAdListener(this);
            loaderBuilder.withAdListener(adListener);

            loaderBuilder.withNativeAdOptions(adOptions);

            AdLoader adLoader = loaderBuilder.build();
            // Requests at most one ad; the result arrives later through the loaded listener or the
            // ad listener.
            adLoader.loadAds(new AdRequest.Builder().build(), 1);
        }
        else
        {
            // Every row other than 1 hides the placeholder, so a holder recycled from row 1 does
            // not show its old ad.
            recentViewHolder.adPlaceholder.setVisibility(View.GONE);

            // Row 7 starts a Facebook ad load, requiring the context to be an AppCompatActivity for the cast.
            if (position == 7)
            {
                recentViewHolder.facebookNativeLayout.setVisibility(View.VISIBLE);

                recentViewHolder.googleNativeLayout.setVisibility(View.GONE);

                recentViewHolder.nativeAdHelper = new NativeAdHelper();

                recentViewHolder.nativeAdHelper.loadFacebookAd((AppCompatActivity) context, recentViewHolder.facebookNativeLayout, recentViewHolder.googleNativeLayout);
            }
            recentViewHolder.facebookNativeLayout.setVisibility(View.GONE);
            recentViewHolder.googleNativeLayout.setVisibility(View.VISIBLE);
            recentViewHolder.adPlaceholder.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount()
    {
        // Ads sit inside rows 1 and 7 rather than adding rows, so the count equals the list size.
        return matches.size();
    }


    public class RecentViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView date;
        public final TextView series;
        public final TextView extraTop;
        public final TextView extraBottom;
        public final TextView team1;
        public final TextView team2;

        public final RelativeLayout matchLayout;
        public final LinearLayout seriesLayout;

        public final ImageView team1Logo;
        public final ImageView team2Logo;

        //Facebook Native Ad
        public NativeAdLayout facebookNativeLayout;
        public LinearLayout googleNativeLayout;
        /**
         * Null until the holder is bound at position 7, and kept across its later binds.
         */
        public NativeAdHelper nativeAdHelper;


        //Ad
        public final FrameLayout adPlaceholder;

        /**
         * Each id must exist in recycler_recent, since findViewById returns null for a missing id
         * and the later setText or setVisibility calls would then throw.
         */
        public RecentViewHolder(RecentAdapter adapter, View itemView)
        {
            super(itemView);

            this.date = itemView.findViewById(R.id.date);
            this.series = itemView.findViewById(R.id.series);
            this.extraTop = itemView.findViewById(R.id.extra_top);
            this.extraBottom = itemView.findViewById(R.id.extra_bottom);
            this.team1 = itemView.findViewById(R.id.team_1);
            this.team2 = itemView.findViewById(R.id.team_2);

            this.matchLayout = itemView.findViewById(R.id.match_layout);
            this.seriesLayout = itemView.findViewById(R.id.series_layout);

            this.team1Logo = itemView.findViewById(R.id.team_1_logo);
            this.team2Logo = itemView.findViewById(R.id.team_2_logo);

            //Facebook Native Ad
            this.facebookNativeLayout = itemView.findViewById(R.id.facebook_native_lay);
            this.googleNativeLayout = itemView.findViewById(R.id.google_native_lay);
            //Ad
            this.adPlaceholder = itemView.findViewById(R.id.ad_placeholder);
        }
    }

    /**
     * Binds ad assets into the inflated ad layout; an ad without images leaves the image view empty.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView)
    {
        ImageView imageView = adView.findViewById(R.id.ad_image);

        // Registering the asset views before setNativeAd lets the ad SDK tie taps and impressions
        // to them.
        adView.setImageView(imageView);
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Only the first image is used; with no images the view stays as the layout defines it.
        if (!nativeAd.getImages().isEmpty())
        {
            NativeAd.Image image = nativeAd.getImages().get(0);
            imageView.setImageDrawable(image.getDrawable());
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        // The casts below need the headline and body to be TextViews and the call-to-action to be
        // a Button in schedule_native.
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
