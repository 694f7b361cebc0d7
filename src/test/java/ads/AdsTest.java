/*
 * Robolectric tests that drive the ad flows through the real screens. Each test sets static hooks
 * on the ad classes to choose which network fills, then checks container visibility, child counts
 * and the texts shown. The tests cover native ads on the More tab, banners on the news Details
 * screen, Google native ads in row one of the recent and upcoming lists, and the interstitials
 * shown on a Home card tap and on Browse Series. After each test every hook is reset to no fill,
 * so a test that sets none sees both networks fail.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.matches.MoreFragment;
import app.matches2.RecentFragment;
import app.matches2.UpcomingMatchesFragment;
import com.facebook.ads.NativeAd;
import com.galreno.cricketlive.livecricketscore.Live_Line;
import com.galreno.cricketlive.livecricketscore.MainActivity;
import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.SplashActivity;
import com.galreno.cricketlive.livecricketscore.more_activities.Browse_Series;
import com.galreno.cricketlive.livecricketscore.news_utilities.Details;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd.Image;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import matches.MatchesTest;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTest {

    /**
     * Runs after every test so fill settings cannot leak into the next test, since the hooks are
     * static and shared by every activity.
     */
    @After
    public void noFill() {
        AdLoader.testAd = null;
        AdView.testFill = false;
        InterstitialAd.testFill = false;
        NativeAd.testTexts = null;
        com.facebook.ads.AdView.testFill = false;
        com.facebook.ads.InterstitialAd.testFill = false;
    }

    /**
     * A Google native ad with one green ColorDrawable image, which later checks look for in
     * ad_image.
     */
    private static UnifiedNativeAd googleAd() {
        Image image = new Image() {
            @Override public Drawable getDrawable() { return new ColorDrawable(0xff00ff00); }
        };
        return googleAd("Ad headline", "Ad body", "Install", Collections.singletonList(image));
    }

    /**
     * Builds a UnifiedNativeAd that returns the given texts and images; an empty image list models
     * an ad with no picture.
     */
    private static UnifiedNativeAd googleAd(String headline, String body, String callToAction, List<Image> images) {
        return new UnifiedNativeAd() {
            @Override public String getHeadline() { return headline; }
            @Override public String getBody() { return body; }
            @Override public String getCallToAction() { return callToAction; }
            @Override public List<Image> getImages() { return images; }
        };
    }

    /**
     * Moves MainActivity's pager to the More page (position 3) and waits until that fragment has a
     * view, since the pager creates pages only as needed. Returns the first MoreFragment in the
     * fragment manager and throws if there is none.
     */
    private static MoreFragment openMoreTab(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(3);
        waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MoreFragment && f.getView() != null));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreFragment) return (MoreFragment) f;
        }
        throw new AssertionError();
    }

    @Test
    public void moreTabNativeAdTriesFacebookThenGoogleAndHidesEmptyContainers() {
        // Each step starts a new MainActivity so the ad loads run again with the hooks set just
        // before.
        MoreFragment more = openMoreTab(startAt(0));
        // Facebook answers no fill, then Google does: both containers end hidden.
        waitUntil(() -> more.googleAdLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, more.nativeAdLayout.getVisibility());
        assertEquals(0, more.googleAdLayout.getChildCount());

        // Facebook still fails; the Google ad loads and its container shows it.
        AdLoader.testAd = googleAd();
        MoreFragment filled = openMoreTab(startAt(0));
        waitUntil(() -> filled.googleAdLayout.getChildCount() == 1);
        assertEquals(View.GONE, filled.nativeAdLayout.getVisibility());
        assertEquals(View.VISIBLE, filled.googleAdLayout.getVisibility());
        // Checks only that the three ad texts are among the container's texts, not their exact
        // list.
        assertTrue(texts(filled.googleAdLayout).containsAll(Arrays.asList("Ad headline", "Ad body", "Install")));

        // Facebook is tried first: when it loads, its container shows the ad and Google's stays hidden.
        NativeAd.testTexts = new String[] {"Facebook headline", "Facebook body", "Open"};
        MoreFragment fb = openMoreTab(startAt(0));
        waitUntil(() -> fb.nativeAdLayout.getChildCount() == 1);
        assertEquals(View.VISIBLE, fb.nativeAdLayout.getVisibility());
        // Exact match: the Facebook layout's texts are headline, body and call to action, in that
        // order.
        assertEquals(Arrays.asList("Facebook headline", "Facebook body", "Open"), texts(fb.nativeAdLayout));
        assertEquals(View.GONE, fb.googleAdLayout.getVisibility());
        assertEquals(0, fb.googleAdLayout.getChildCount());
    }

    /**
     * Starts the news Details activity with title, image and content extras; setup() takes it
     * through create, start and resume.
     */
    private static Details openNews() {
        Intent intent = new Intent().putExtra("title", "Title").putExtra("image", "https://example.com/none.png").putExtra("content", "Body");
        intent.setClassName("com.galreno.cricketlive.livecricketscore", Details.class.getName());
        return Robolectric.buildActivity(Details.class, intent).setup().get();
    }

    @Test
    public void newsBannerFallsBackToGoogleAndHidesEmptyContainers() {
        Details noFill = openNews();
        View fb = noFill.findViewById(R.id.banner_container);
        View google = noFill.findViewById(R.id.adView);
        // With no fill, both banners end hidden. Waiting on the Google view suffices because it is
        // hidden last, after the Facebook error has already hidden its own container.
        waitUntil(() -> google.getVisibility() == View.GONE);
        assertEquals(View.GONE, fb.getVisibility());

        AdView.testFill = true;
        Details googleFill = openNews();
        // Idling the main looper delivers the pending ad callbacks before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, googleFill.findViewById(R.id.banner_container).getVisibility());
        assertEquals(View.VISIBLE, googleFill.findViewById(R.id.adView).getVisibility());

        // Google fill stays on here, so this step checks that a Facebook fill wins and hides the
        // Google banner.
        com.facebook.ads.AdView.testFill = true;
        Details fbFill = openNews();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fbFill.findViewById(R.id.banner_container).getVisibility());
        assertEquals(View.GONE, fbFill.findViewById(R.id.adView).getVisibility());
    }

    /**
     * The ad placeholder inside row 1, the second row, of a match list.
     */
    private static FrameLayout rowOnePlaceholder(RecyclerView list) {
        return MatchesTest.row(list, 1).findViewById(R.id.ad_placeholder);
    }

    @Test
    public void matchListsShowGoogleNativeAdInRowOne() {
        // No fill: the row's placeholder stays empty.
        FrameLayout empty = rowOnePlaceholder(MatchesTest.page(startAt(1), RecentFragment.class).recyclerView);
        waitUntil(() -> true);
        assertEquals(0, empty.getChildCount());

        AdLoader.testAd = googleAd();
        MainActivity main = startAt(1);
        // Both the recent and the upcoming list of the same MainActivity must show the Google ad.
        FrameLayout[] rows = {
                rowOnePlaceholder(MatchesTest.page(main, RecentFragment.class).recyclerView),
                rowOnePlaceholder(MatchesTest.page(main, UpcomingMatchesFragment.class).recyclerView)};
        for (FrameLayout row : rows) {
            waitUntil(() -> row.getChildCount() == 1);
            assertEquals(View.VISIBLE, row.getVisibility());
            assertEquals(Arrays.asList("Ad headline", "Ad body", "Install"), texts(row));
            // googleAd() supplies a ColorDrawable, so this shows the ad's image reached ad_image.
            assertTrue(((ImageView) row.findViewById(R.id.ad_image)).getDrawable() instanceof ColorDrawable);
        }

        // An ad with no image (a video-only one) shows its texts.
        AdLoader.testAd = googleAd("Video ad", "Ad body", "Watch", Collections.emptyList());
        // A new activity makes the lists request again, this time receiving the imageless ad.
        main = startAt(1);
        for (RecyclerView list : new RecyclerView[] {MatchesTest.page(main, RecentFragment.class).recyclerView,
                MatchesTest.page(main, UpcomingMatchesFragment.class).recyclerView}) {
            FrameLayout row = rowOnePlaceholder(list);
            waitUntil(() -> row.getChildCount() == 1);
            assertEquals(Arrays.asList("Video ad", "Ad body", "Watch"), texts(row));
        }
    }

    @Test
    public void interstitialShowsOnFeaturedTapAndBrowseSeriesOnlyWhenLoaded() {
        // Both interstitial hooks fill before the activity starts, so the loads begun for
        // SplashActivity's static ads report loaded.
        com.facebook.ads.InterstitialAd.testFill = true;
        InterstitialAd.testFill = true;
        MainActivity main = startAt(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(SplashActivity.facebookInterstitialAd.isAdLoaded());
        assertTrue(SplashActivity.googleInterstitialAd.isLoaded());

        // A tap on a Home card (sample live data) opens the live line and shows the Facebook interstitial first.
        ViewPager pager = main.findViewById(R.id.view_pager);
        waitUntil(() -> pager.getChildCount() > 0);
        // The tap starts Live_Line and uses up the Facebook interstitial, seen as isAdLoaded
        // turning false, while the Google one stays loaded.
        pager.getChildAt(0).findViewById(R.id.layout).performClick();
        assertEquals(Live_Line.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SplashActivity.facebookInterstitialAd.isAdLoaded());
        assertTrue(SplashActivity.googleInterstitialAd.isLoaded());

        // Browse Series: the Facebook one is used up, so the Google one shows; then none is left.
        View browse = openMoreTab(main).getView().findViewById(R.id.browse_series);
        // The first tap shows the remaining Google interstitial, so isLoaded turns false.
        browse.performClick();
        assertEquals(Browse_Series.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SplashActivity.googleInterstitialAd.isLoaded());
        // On the second tap neither interstitial is loaded, yet Browse_Series still starts.
        browse.performClick();
        assertEquals(Browse_Series.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
