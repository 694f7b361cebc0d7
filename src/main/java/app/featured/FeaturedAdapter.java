/*
 * Builds one swipeable page per match from the list it is given. Each page shows the series, team
 * names, HTML-rendered scores, overs worked out from a ball count, a live badge, a comment line
 * and two flags loaded through Glide. instantiateItem inflates the page, adds it to the pager's
 * container and returns that same view, so isViewFromObject can compare by identity and
 * destroyItem can remove it. Tapping a page opens Live_Line with the match details as intent
 * extras. After that it shows an interstitial ad held by SplashActivity, if one is loaded.
 */
package app.featured;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import com.galreno.cricketlive.livecricketscore.Live_Line;
import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.SplashActivity;

import java.util.List;

public class FeaturedAdapter extends PagerAdapter {

    public List<MatchInfo> items;
    public Context context;

    public FeaturedAdapter(List<MatchInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count follows the caller's list, which the constructor stores by reference
        // rather than copying.
        return items.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is not attached here (attachToRoot false) because it is added to the container
        // explicitly before being returned.
        View view = inflater.inflate(R.layout.recycler_featured, container, false);

        final MatchInfo match = items.get(position);

        TextView team_1 = (TextView) view.findViewById(R.id.team_1);
        TextView team_2 = (TextView) view.findViewById(R.id.team_2);
        TextView extra_bottom = (TextView) view.findViewById(R.id.extra_bottom);
        TextView team_1_score = (TextView) view.findViewById(R.id.team_1_score);
        TextView team_2_score = (TextView) view.findViewById(R.id.team_2_score);
        TextView team_1_overs = (TextView) view.findViewById(R.id.team_1_overs);
        TextView team_2_overs = (TextView) view.findViewById(R.id.team_2_overs);

        TextView live_txt = (TextView) view.findViewById(R.id.live);

        TextView match_no = (TextView) view.findViewById(R.id.match_no);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);

        ImageView team_1_logo = (ImageView) view.findViewById(R.id.team_1_logo);
        ImageView team_2_logo = (ImageView) view.findViewById(R.id.team_2_logo);

        TextView series = (TextView) view.findViewById(R.id.series);

        String team_1_overs_txt, team_2_overs_txt;

        series.setText(match.seriesName);

        // Scores are parsed as HTML, so markup in the score strings is rendered as styled text
        // rather than shown literally.
        team_1_score.setText(Html.fromHtml(match.team1Score), TextView.BufferType.SPANNABLE);
        team_2_score.setText(Html.fromHtml(match.team2Score), TextView.BufferType.SPANNABLE);

        match_no.setText(match.matchNumber);

        team_1.setText(match.team1Name);
        team_2.setText(match.team2Name);

        int overs_1 = 0, remainder_1 = 0;
        int overs_2 = 0, remainder_2 = 0;

        // A null or non-numeric ball count is swallowed here and leaves the count at 0, which
        // displays as "0.0 Overs".
        try {
            overs_1 = Integer.parseInt(match.team1Balls);
        } catch (Exception e) {}

        try {
            overs_2 = Integer.parseInt(match.team2Balls);
        } catch (Exception e) {}

        // Converts a total ball count into cricket over notation. For example, 75 balls gives 75 %
        // 6 = 3 and 75 / 6 = 12, so the text is "12.3".
        remainder_1 = overs_1 % 6;
        overs_1 = overs_1/6;

        remainder_2 = overs_2 % 6;
        overs_2 = overs_2/6;

        team_1_overs_txt = overs_1 + "." + remainder_1;
        team_2_overs_txt = overs_2 + "." + remainder_2;

        team_1_overs.setText(team_1_overs_txt + " Overs");
        team_2_overs.setText(team_2_overs_txt + " Overs");

        // The badge is shown only when status is exactly "1". Any other value removes it from the
        // layout with GONE rather than just hiding it.
        live_txt.setVisibility(match.status.matches("1")? View.VISIBLE : View.GONE);

        extra_bottom.setText(match.comment);

        // The app logo stays in place as a placeholder until the flag image finishes loading, or
        // if it fails to load.
        Glide.with(context).load(match.team1Flag).centerCrop().placeholder(context.getDrawable(R.drawable.logo)).into(team_1_logo);

        Glide.with(context).load(match.team2Flag).centerCrop().placeholder(context.getDrawable(R.drawable.logo)).into(team_2_logo);

        // The listener captures this page's match, so each page opens its own match.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent line_Intent;

                line_Intent = new Intent(context, Live_Line.class);
                line_Intent.putExtra("id_match", match.matchId);
                line_Intent.putExtra("title", match.team1Name + " vs " + match.team2Name);
                // "from" is set to "live_line" here. LiveLineFragment compares it against "recent"
                // to choose which loader to run, so this path ends in InfoLoadTask.
                line_Intent.putExtra("from", "live_line");
                line_Intent.putExtra("type", match.matchType);
                line_Intent.putExtra("live", match.status);
                line_Intent.putExtra("nickname_1_txt", match.team1Name);
                line_Intent.putExtra("nickname_2_txt", match.team2Name);
                line_Intent.putExtra("team_1_logo_txt", match.team1Flag);
                line_Intent.putExtra("team_2_logo_txt", match.team2Flag);
                // This flag lets startActivity work when the stored context is not an Activity.
                line_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(line_Intent);

                // The ad is shown after the navigation has started, and the Facebook ad takes
                // precedence over the Google one. Any exception while showing it is only logged,
                // so the tap still opens the match.
                try {
                    if (SplashActivity.facebookInterstitialAd != null && SplashActivity.facebookInterstitialAd.isAdLoaded()) {
                        SplashActivity.facebookInterstitialAd.show();
                    } else if (SplashActivity.googleInterstitialAd != null && SplashActivity.googleInterstitialAd.isLoaded()) {
                        SplashActivity.googleInterstitialAd.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The page must be added to the container and the same object returned, because
        // isViewFromObject and destroyItem rely on that identity.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView( (View) object );
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
