/*
 * Receives a loaded Google native ad for one recent-match row. It inflates the schedule_native
 * layout, has the adapter fill it, and swaps it into that row's ad placeholder.
 */
package recent.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.galreno.cricketlive.livecricketscore.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class RecentNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener
{
    public final RecentAdapter adapter;
    public final RecentAdapter.RecentViewHolder holder;

    public RecentNativeAdLoadedListener(RecentAdapter adapter, RecentAdapter.RecentViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd)
    {
        // Inflated with no parent, so nothing is attached yet; the cast requires the layout's root
        // to be a UnifiedNativeAdView.
        UnifiedNativeAdView addsview = (UnifiedNativeAdView) ((LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.schedule_native, null, false);

        adapter.populateNativeAdView(nativeAd, addsview);

        // Emptying the placeholder first makes a repeat load replace the earlier ad rather than
        // stack beside it.
        holder.adPlaceholder.removeAllViews();
        holder.adPlaceholder.addView(addsview);
    }
}
