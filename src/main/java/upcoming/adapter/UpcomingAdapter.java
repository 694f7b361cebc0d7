/*
 * Binds a list of upcoming matches into RecyclerView rows, one UpcomingMatch per row in list
 * order. onCreateViewHolder inflates recycler_upcoming and UpcomingViewHolder looks its views up
 * once. onBindViewHolder fills teams, logos, description, time and series, hides the date header
 * when a row repeats the previous date, and attaches listeners that open the match or series
 * screens through the adapter's context. Row 1 also requests a Google native ad, placed by its
 * loaded listener through populateNativeAdView, and row 7 starts a Facebook ad through
 * NativeAdHelper.
 */
package upcoming.adapter;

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
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.extras.ImageUrls;
import com.facebook.ads.NativeAdLayout;

import java.util.List;

public class UpcomingAdapter extends RecyclerView.Adapter
{
    /**
     * The list is kept by reference, not copied, so each bind reads its contents at that moment.
     */
    public UpcomingAdapter(List<UpcomingMatch> items, Context context)
    {
        matches = items;
        this.context = context;
    }

    /**
     * Indexed by adapter position; binding also reads the previous entry to decide the date
     * header.
     */
    public final List<UpcomingMatch> matches;
    /**
     * Used during binding and again later by the click and ad-loaded listeners through their
     * adapter reference.
     */
    public final Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params and RecyclerView adds it itself.
        return new UpcomingViewHolder(this, LayoutInflater.from(context).inflate(R.layout.recycler_upcoming, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        UpcomingViewHolder upcomingViewHolder = ((UpcomingViewHolder) holder);

        UpcomingMatch match = matches.get(position);

        // A date header is shown unless it matches the previous row's date; row 0 always shows it.
        upcomingViewHolder.date.setVisibility(View.VISIBLE);
        // Recycled holders may arrive with the header hidden, which is why the line above first
        // makes it visible; row 0 skips the comparison.
        if (position != 0)
        {
            UpcomingMatch matchPrev = matches.get(position - 1);

            // If either date is null the header stays shown.
            if (match.date != null && matchPrev.date != null)
            {
                // Dates X, X, Y give a shown header at row 0, a hidden one at row 1 and a shown
                // one at row 2.
                if (match.date.equals(matchPrev.date))
                {
                    upcomingViewHolder.date.setVisibility(View.GONE);
                }
                else
                {
                    upcomingViewHolder.date.setVisibility(View.VISIBLE);
                }
            }
        }

        if (match.team1 != null)
        {
            // Logo ids replace the "{id}" token in the URL template; a null id clears the recycled
            // image.
            Glide.with(context).load(ImageUrls.Flags_IMG_3.replace("{id}", match.team1)).into(upcomingViewHolder.team1Logo);
        }
        else
        {
            // Clearing cancels any pending request and empties the view so a recycled row does not
            // show a stale logo.
            Glide.with(context).clear(upcomingViewHolder.team1Logo);
        }

        // A failure in the team-2 logo request is printed and binding carries on with the text
        // fields.
        try
        {
            if (match.team2 != null)
            {
                Glide.with(context).load(ImageUrls.Flags_IMG_3.replace("{id}", match.team2)).into(upcomingViewHolder.team2Logo);
            }
            else
            {
                Glide.with(context).clear(upcomingViewHolder.team2Logo);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        upcomingViewHolder.team1.setText(match.team1Name);

        upcomingViewHolder.team2.setText(match.team2Name);

        // With desc "Final" and venue "City Ground" the line reads "Final · City Ground"; null
        // parts appear as "null".
        upcomingViewHolder.extraTop.setText(match.desc + " · " + match.venue);

        // Upcoming rows show the match time in this slot.
        upcomingViewHolder.extraBottom.setText(match.time);

        upcomingViewHolder.date.setText(match.date);

        upcomingViewHolder.series.setText(match.seriesName);

        // A fresh listener on every bind captures the current match, so recycled holders never
        // open an earlier row's match.
        upcomingViewHolder.matchLayout.setOnClickListener(new UpcomingMatchClickListener(this, match));

        upcomingViewHolder.seriesLayout.setOnClickListener(new UpcomingSeriesClickListener(this, match));

        //Ads
        if (position == 1)
        {
            // Every bind of position 1 builds and runs a new loader, so rebinding that row starts
            // another request.
            upcomingViewHolder.adPlaceholder.setVisibility(View.VISIBLE);

            String adUnitId = context.getString(R.string.Schedule_Native);
            AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, adUnitId);

            NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
            // Options are set twice, both times these, so the later call keeps the custom setting.
            optionsBuilder.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT);
            NativeAdOptions adOptions = optionsBuilder.build();
            loaderBuilder.withNativeAdOptions(adOptions);

            // Holds this holder, so the ad goes into whichever row the holder shows when loading
            // finishes.
            UpcomingNativeAdLoadedListener loadedListener = new UpcomingNativeAdLoadedListener(this, upcomingViewHolder);
            loaderBuilder.forUnifiedNativeAd(loadedListener);

            UpcomingAdListener adListener = new UpcomingAdListener(this);
            loaderBuilder.withAdListener(adListener);

            loaderBuilder.withNativeAdOptions(adOptions);

            AdLoader adLoader = loaderBuilder.build();
            // Asks for at most one ad; results come back later through the listeners.
            adLoader.loadAds(new AdRequest.Builder().build(), 1);
        }
        else
        {
            // Hiding the placeholder on all other rows stops a holder reused from row 1 from
            // showing its ad.
            upcomingViewHolder.adPlaceholder.setVisibility(View.GONE);

            // Row 7 starts a Facebook ad load, requiring the context to be an AppCompatActivity for the cast.
            if (position == 7)
            {
                upcomingViewHolder.facebookNativeLayout.setVisibility(View.VISIBLE);

                upcomingViewHolder.googleNativeLayout.setVisibility(View.GONE);

                upcomingViewHolder.nativeAdHelper = new NativeAdHelper();

                upcomingViewHolder.nativeAdHelper.loadFacebookAd((AppCompatActivity) context, upcomingViewHolder.facebookNativeLayout, upcomingViewHolder.googleNativeLayout);
            }
            upcomingViewHolder.facebookNativeLayout.setVisibility(View.GONE);
            upcomingViewHolder.googleNativeLayout.setVisibility(View.VISIBLE);
            upcomingViewHolder.adPlaceholder.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount()
    {
        // Ads live inside rows 1 and 7 and add none, so the count is the list size.
        return matches.size();
    }


    public class UpcomingViewHolder extends RecyclerView.ViewHolder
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
         * Stays null until a bind at position 7 sets it, and is kept through later binds of the
         * holder.
         */
        public NativeAdHelper nativeAdHelper;


        //Ad
        public final FrameLayout adPlaceholder;

        /**
         * Every id must exist in recycler_upcoming; findViewById returns null otherwise and the
         * later setText or setVisibility calls would throw.
         */
        public UpcomingViewHolder(UpcomingAdapter upcomingAdapter, View itemView)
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

            //Ad
            this.adPlaceholder = itemView.findViewById(R.id.ad_placeholder);

            //Facebook Native Ad
            this.facebookNativeLayout = itemView.findViewById(R.id.facebook_native_lay);
            this.googleNativeLayout = itemView.findViewById(R.id.google_native_lay);
        }
    }

    /**
     * Binds ad assets into the inflated ad layout; an ad without images leaves the image view empty.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView)
    {
        ImageView imageView = adView.findViewById(R.id.ad_image);

        // Asset views are registered on the ad view so the ad SDK can tie taps and impressions to
        // them once setNativeAd runs.
        adView.setImageView(imageView);
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Only the first image is drawn; an ad with no images leaves the view as the layout
        // defines it.
        if (!nativeAd.getImages().isEmpty())
        {
            NativeAd.Image image = nativeAd.getImages().get(0);

            imageView.setImageDrawable(image.getDrawable());
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        // The casts below assume a TextView headline and body and a Button call-to-action in
        // schedule_native.
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Runs after all assets are registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
