/*
 * Shows the live score of one match: it reads the match id from the host activity's intent, binds
 * the header and team views, then fetches the match JSON in the background and fills the views
 * when the response arrives. onViewCreated runs MatchDataLoader on a single-thread executor, which
 * builds a Volley GET request and queues it. The response listener copies the batting and bowling
 * teams' first-innings figures into the views and swaps the progress bar for the scroll view. The
 * view fields must be bound before the request is queued, because both listeners write to them.
 * Separately, NativeAdHelper is asked to load an ad into the two ad containers.
 */
package live.match.detail;

import com.app.common.ads.NativeAdHelper;
import com.bumptech.glide.Glide;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.extras.ImageUrls;
import com.facebook.ads.NativeAdLayout;

import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.grantland.widget.AutofitTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveMatchFragment extends Fragment {

    /**
     * Team 1 views show the batting side of the response and team 2 views the bowling side, so the
     * order follows the response rather than being fixed.
     */
    public ImageView team1LogoView, team2LogoView;
    public AutofitTextView liveLine;
    public TextView team1NameView, team2NameView, team1ScoreView, team2ScoreView, team1OversView, team2OversView;
    public ScrollView scrollView;
    public ProgressBar progressBar;
    public TextView matchNameView;
    /**
     * Set from the host activity's "id_match" extra. It stays null when the intent has no extras
     * or lacks that key, and then no request is made.
     */
    public String matchId;
    public NativeAdHelper adLoader;


    public LiveMatchFragment() {
       // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recent_live, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The id comes from the activity's intent rather than fragment arguments, so it is found
        // only when the host activity was started with the "id_match" extra.
        Bundle bundle = getActivity().getIntent().getExtras();
        if(bundle != null)
            matchId = bundle.getString("id_match");

        //Just like an artist gets first his colors ready

        matchNameView = view.findViewById(R.id.match_name);
        liveLine = view.findViewById(R.id.live_line);
        team1NameView = view.findViewById(R.id.team_1);
        team1OversView = view.findViewById(R.id.team_1_overs);
        team1ScoreView = view.findViewById(R.id.team_1_score);
        team2NameView = view.findViewById(R.id.team_2);
        team2OversView = view.findViewById(R.id.team_2_overs);
        team2ScoreView = view.findViewById(R.id.team_2_score);
        team1LogoView = (ImageView) view.findViewById(R.id.team_1_logo);
        team2LogoView = (ImageView) view.findViewById(R.id.team_2_logo);
        progressBar = view.findViewById(R.id.progress);
        scrollView = view.findViewById(R.id.scrollview);

        //Loading content from web server

        MatchDataLoader matchDataLoader = new MatchDataLoader();
        // The loader only starts when this runs on the main thread; it runs on a new single-thread
        // executor, shut down once the loader is queued, so building the request stays off the UI
        // thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(matchDataLoader);
            executor.shutdown();
        }

        // Loading Ad

        NativeAdLayout adFB = view.findViewById(R.id.facebook_native_lay);
        LinearLayout google = view.findViewById(R.id.google_native_lay);
        adLoader = new NativeAdHelper();
        // The host activity must be an AppCompatActivity, or this cast throws ClassCastException.
        adLoader.loadFacebookAd((AppCompatActivity) getActivity(), adFB, google);
    }

    /**
     * Extends Thread but is only handed to an executor as a Runnable, so run() executes on the
     * executor's worker thread. As an inner class it reads matchId and writes the fragment's views
     * through the enclosing instance.
     */
    public class MatchDataLoader extends Thread{

        @Override
        public void run() {

            // Lowers the priority of the executor's worker thread, which runs only this loader
            // before the executor shuts down.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            JsonObjectRequest liveRequest = null;

            // Without a match id no request is built, so liveRequest stays null and nothing is
            // queued below.
            if(matchId != null) {

                String livingUrl = "http://mapps.cricbuzz.com/cbzios/match/{id}/leanback.json";
                // The match id is substituted for the {id} placeholder in the path.
                livingUrl = livingUrl.replace("{id}", matchId);

                // Volley delivers both listeners on the main thread, so they may touch the views
                // directly.
                liveRequest = new JsonObjectRequest(Request.Method.GET, livingUrl, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A screen already left has no views to fill.
                        if (!isAdded()) return;
                        // Any missing key or empty innings array throws JSONException here; the
                        // outer catch logs it and hides the progress bar, as a network error does.
                        try {
                            JSONObject header = response.getJSONObject("header");
                            JSONObject batTeam = response.getJSONObject("bat_team");
                            JSONObject bowlTeam = response.getJSONObject("bow_team");
                            JSONArray batInn = batTeam.getJSONArray("innings");
                            JSONArray bowInn = bowlTeam.getJSONArray("innings");
                            // Only index 0 is read, so later innings never reach the views.
                            JSONObject batTeamFirstInn = batInn.getJSONObject(0);
                            JSONObject bowlTeamFirstInn = bowInn.getJSONObject(0);

                            matchNameView.setText(batTeam.getString("name") + " vs " + bowlTeam.getString("name"));
                            liveLine.setText(header.getString("status"));
                            team1NameView.setText(batTeam.getString("name"));
                            team2NameView.setText(bowlTeam.getString("name"));
                            // Score and wickets are joined into one string, for example score
                            // "145" and wkts "3" show as "145/3".
                            team1ScoreView.setText(batTeamFirstInn.getString("score") + "/" + batTeamFirstInn.getString("wkts"));
                            team2ScoreView.setText(bowlTeamFirstInn.getString("score") + "/" + bowlTeamFirstInn.getString("wkts"));
                            team1OversView.setText(batTeamFirstInn.getString("overs"));
                            team2OversView.setText(bowlTeamFirstInn.getString("overs"));

                            String team1_id = batTeam.getString("id");

                            String flag1Url = ImageUrls.Flags_IMG_3;
                            // The team id replaces the {id} placeholder of the flag URL template,
                            // and Glide then loads that URL into the logo view.
                            flag1Url = flag1Url.replace("{id}", team1_id);
                            Glide.with(getActivity()).load(flag1Url).into(team1LogoView);

                            // If the second team's id is missing, the content is shown without
                            // the second logo.
                            try {
                                team1LogoView.setImageDrawable(getResources().getDrawable(R.drawable.logo));
                                String team2_id = bowlTeam.getString("id");
                                String flag2Url = ImageUrls.Flags_IMG_3;
                                flag2Url = flag2Url.replace("{id}", team2_id);
                                Glide.with(getActivity()).load(flag2Url).into(team2LogoView);
                                team2LogoView.setImageDrawable(getResources().getDrawable(R.drawable.logo));

                                // The scroll view is revealed only after every field above is set,
                                // both on this path and when the second id is missing.
                                progressBar.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);

                            } catch (JSONException e) {
                                progressBar.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request only hides the progress bar; the scroll view is not
                        // made visible here.
                        progressBar.setVisibility(View.GONE);
                    }
                });

            }
            if (liveRequest != null) {
                // A new request queue is created from the activity for this one request, on the
                // worker thread.
                Volley.newRequestQueue(getActivity()).add(liveRequest);
            }
        }

    }

}
