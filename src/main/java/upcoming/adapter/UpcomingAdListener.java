/*
 * Ad listener given to the native ad loader for upcoming-match rows; a failed load changes nothing
 * on screen.
 */
package upcoming.adapter;

import com.google.android.gms.ads.AdListener;

public class UpcomingAdListener extends AdListener
{

    public UpcomingAdListener(UpcomingAdapter adapter)
    {
    }

    @Override
    public void onAdFailedToLoad(int i)
    {
    }
}
