/*
 * Ad listener given to the native ad loader for recent-match rows; a failed load changes nothing
 * on screen.
 */
package recent.adapter;

import com.google.android.gms.ads.AdListener;

public class RecentAdListener extends AdListener
{
    public RecentAdListener(RecentAdapter adapter)
    {
    }

    @Override
    public void onAdFailedToLoad(int i)
    {
    }
}
