/*
 * Shows the innings scorecard of one match. On view creation, on pull-to-refresh and when the page
 * becomes visible, a ScorecardLoader runs on a one-off background executor and queues a Volley GET
 * for the match id taken from the activity's intent. Volley calls the response listener on the
 * main thread. The listener parses the "team1" and "team2" objects into InningsData entries in the
 * shared teams list, then installs a fresh ScoreboardAdapter over a copy of that list. The
 * progress bar is hidden when a response or error arrives, and the sorry layout is shown on error
 * or when no team could be listed. Pull-to-refresh is enabled only while the scroll view sits at
 * its top.
 */
package app.live.score;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.android.volley.toolbox.Volley;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.common.ads.NativeAdHelper;
import live.scoreboard.InningsData;
import live.scoreboard.ScoreboardAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.extras.ImageUrls;
import com.galreno.cricketlive.livecricketscore.extras.WrapContentLinearLayoutManagerr;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ScorecardFragment extends Fragment {

    /**
     * Read from the host activity's intent in onViewCreated; while it is null, the loader queues
     * no request and neither listener ever runs.
     */
    public String matchId;
    public SwipeRefreshLayout swipeRefresh;



    public RecyclerView recyclerView;
    public ScoreboardAdapter scorecardAdapter;
    /**
     * Shared by every loader run; the adapter gets a copy of it. It is cleared at the start of
     * each run and again when a response arrives, so the list only ever holds the latest
     * response's innings.
     */
    public final List<InningsData> teams = new ArrayList<>();

    /**
     * Made visible when a load fails or yields no team, and hidden again after a response that
     * lists at least one.
     */
    public LinearLayout sorryLayout;
    public ProgressBar progressBar;
    public NativeAdHelper nativeAdHelper;
    public ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_live_line_scorecard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The extras come from the activity, not from fragment arguments, so every instance of
        // this fragment in that activity reads the same "id_match".
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {

            matchId = bundle.getString("id_match");
        }


        swipeRefresh = view.findViewById(R.id.main_layout);
        sorryLayout = view.findViewById(R.id.sorry_layout);
        progressBar = view.findViewById(R.id.progress);
        recyclerView = view.findViewById(R.id.recycler_view_main_scoreboard);
        scrollView = view.findViewById(R.id.scrollView);

        NativeAdLayout facebookNativeAdLayout = view.findViewById(R.id.facebook_native_lay);
        LinearLayout googleNativeAdLayout = view.findViewById(R.id.google_native_lay);
        nativeAdHelper = new NativeAdHelper();
        // The cast requires the host to be an AppCompatActivity; any other activity type throws
        // ClassCastException here.
        nativeAdHelper.loadFacebookAd((AppCompatActivity) getActivity(), facebookNativeAdLayout, googleNativeAdLayout);

        // The listener is registered on the refresh layout's tree observer but reads the
        // ScrollView's offset. At scrollY 0 a downward pull triggers a refresh. At, say, scrollY
        // 240 the refresh layout is disabled, so the same gesture scrolls the content back up
        // instead.
        swipeRefresh.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = scrollView.getScrollY(); // For ScrollView
                if (scrollY == 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        });

        // The guard is true only on the main thread, so a new single-thread executor is created on
        // each call and shut down once its task is queued. The loader itself only builds the
        // request and queues it.
        if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new ScorecardLoader());
            executor.shutdown();
        }

        // Each pull starts a new load without cancelling earlier ones; the response listener's own
        // clear keeps overlapping responses from stacking their innings.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try
                {
                    // Refresh the list when the user pulls down
                    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new ScorecardLoader());
                        executor.shutdown();
                    }
                    // The spinner is stopped after a fixed 500 ms, not when the response lands, so
                    // it can vanish before the list updates. The no-argument Handler binds to the
                    // current thread's Looper, which is the main one here.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Stop the refreshing indicator
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 500);
                }
                catch(Exception ignored)
                { }
            }
        });


    }

    /**
     * Load scorecard from Firebase Database.
     */
    public class ScorecardLoader extends Thread {


        /**
         * Here it is only handed to an executor, so this runs on the executor's worker thread. It
         * only prepares and enqueues the request; parsing happens later in the listener on the
         * main thread, so teams is cleared here on the worker and filled there.
         */
        @Override
        public void run() {

            teams.clear();

            JsonObjectRequest jsonObjectRequest = null;

            if (matchId != null) {

                // The template's "{mamaID}" placeholder is replaced by the match id;
                // String.replace substitutes every occurrence.
                String url = ImageUrls.mamaLINK_Scorecards;
                url = url.replace("{mamaID}", matchId);

                jsonObjectRequest = new JsonObjectRequest(
                        // The HTTP method of the request
                        Request.Method.GET,
                        // The URL for the request
                        url,
                        null,
                        // The new success listener
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // Cleared again because two loads can overlap. Each response
                                // starts from an empty list, so a second response replaces the
                                // first one's innings instead of appending to them.
                                teams.clear();

                                // Only the keys "team1" and "team2" are read. If either is missing
                                // or has no teamName, the sorry layout is shown and that team is
                                // skipped; the sorry layout is hidden again below when the other
                                // team is listed.
                                for (int i = 1; i <= 2; i++) {
                                    JSONObject teamObject;
                                    InningsData team;
                                    try {
                                        // For i = 1 and 2 this reads "team1" then "team2"; a
                                        // missing object or a missing teamName throws into the
                                        // catch below.
                                        teamObject = response.getJSONObject("team" + i);

                                        team = new InningsData();

                                        team.teamName = teamObject.getString("teamName");
                                    } catch (JSONException e) {
                                        progressBar.setVisibility(View.GONE);
                                        sorryLayout.setVisibility(View.VISIBLE);
                                        continue;
                                    }


                                    try {
                                        // total and displayTotal get the same string. If it cannot
                                        // be read, the team is still listed and both fields keep
                                        // whatever InningsData holds by default.
                                        team.total = teamObject.getString("total");


                                        team.displayTotal = teamObject.getString("total");

                                    } catch (Exception ignored) {
                                    }


                                    try {
                                        team.extras = teamObject.getString("extras");
                                    } catch (Exception ignored) {
                                    }


                                    // A team is only listed when it has a yet-to-bat entry and readable players
                                    try {
                                        // A missing "yet_to_bat" throws into the outer catch at
                                        // the end of this block, so the team is dropped even
                                        // though its name was read.
                                        team.yetToBat = teamObject.getString("yet_to_bat");
                                        team.yetToBatLabel = "Yet to bat";

                                        try {
                                            JSONObject fows = teamObject.getJSONObject("FOW");

                                            // Entries fill parallel arrays at indices 0, 1, 2… in
                                            // the order JSONObject.keys() returns. With three
                                            // wickets, k ends at 3 and lastFowIndex at 2. An entry
                                            // missing a field stops the loop there, the earlier
                                            // entries are kept, and the team is still listed.
                                            int k = 0;
                                            Iterator<String> iteratorObj = fows.keys();
                                            while (iteratorObj.hasNext()) {
                                                String key = iteratorObj.next();
                                                JSONObject fow = fows.getJSONObject(key);
                                                team.fowNames[k] = fow.getString("name");
                                                team.fowOvers[k] = fow.getString("over");
                                                team.fowScores[k] = fow.getString("score");
                                                team.lastFowIndex = k;
                                                k++;
                                            }
                                        } catch (Exception ignored) {
                                        }


                                        try {
                                            JSONObject bowlers = teamObject.getJSONObject("bowlers");

                                            // Same scheme for bowlers, with each entry's fields
                                            // nested one level deeper under "bowler"; after two
                                            // bowlers, a is 2 and lastBowlerIndex is 1.
                                            int a = 0;
                                            Iterator<String> iteratorObj = bowlers.keys();

                                            while (iteratorObj.hasNext()) {
                                                String key = iteratorObj.next();
                                                JSONObject bowler = bowlers.getJSONObject(key);
                                                bowler = bowler.getJSONObject("bowler");
                                                team.bowlerNames[a] = bowler.getString("bowlerName");
                                                team.bowlerMaidens[a] = bowler.getString("maiden");
                                                team.bowlerOvers[a] = bowler.getString("overs");
                                                team.bowlerWickets[a] = bowler.getString("wickets");
                                                team.bowlerRuns[a] = bowler.getString("run");
                                                team.lastBowlerIndex = a;
                                                a++;

                                            }
                                        } catch (Exception ignored) {
                                        }

                                        // Unlike FOW and bowlers, players are required. A missing
                                        // "players" object, or any player lacking one of the five
                                        // fields, skips teams.add below and drops the whole team.
                                        JSONObject playersObject = teamObject.getJSONObject("players");
                                        int j = 0;
                                        Iterator<String> iteratorObj = playersObject.keys();

                                        while (iteratorObj.hasNext()) {
                                            String key = iteratorObj.next();
                                            JSONObject player = playersObject.getJSONObject(key);
                                            player = player.getJSONObject("player");
                                            team.playerNames[j] = player.getString("playerName");
                                            team.playerBalls[j] = player.getString("balls");
                                            team.playerRuns[j] = player.getString("run");
                                            team.playerFours[j] = player.getString("fours");
                                            team.playerSixes[j] = player.getString("sixes");
                                            team.lastPlayerIndex = j;
                                            j++;
                                        }

                                        teams.add(team);
                                    } catch (Exception ignored) {

                                    }
                                }

                                // The adapter and layout manager are rebuilt on every response,
                                // not reused. The adapter keeps its own copy of the teams list, so
                                // the next run's clear on the worker thread does not touch it.
                                scorecardAdapter = new ScoreboardAdapter(new ArrayList<>(teams), getActivity());
                                WrapContentLinearLayoutManagerr layoutManager = new WrapContentLinearLayoutManagerr(getActivity());
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                // Clearing the pool stops views built for the previous adapter
                                // from being reused by the new one.
                                recyclerView.getRecycledViewPool().clear();
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setItemViewCacheSize(20);
                                recyclerView.setDrawingCacheEnabled(true);
                                recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                // RecyclerView rejects a change to stable ids once the adapter has
                                // observers, so this must run before setAdapter below.
                                scorecardAdapter.setHasStableIds(true);
                                scorecardAdapter.notifyDataSetChanged();
                                recyclerView.setNestedScrollingEnabled(false);
                                recyclerView.setAdapter(scorecardAdapter);
                                if(teams.size() == 0){
                                    progressBar.setVisibility(View.GONE);
                                    sorryLayout.setVisibility(View.VISIBLE);
                                }else{
                                    sorryLayout.setVisibility(View.GONE);
                                }
                                progressBar.setVisibility(View.GONE);
                            }
                        },
                        // The new error listener
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On error the previous adapter and its copy of the earlier
                                // innings stay on the RecyclerView; only the two status views
                                // change.
                                progressBar.setVisibility(View.GONE);
                                sorryLayout.setVisibility(View.VISIBLE);
                            }
                        });

            }

            // A new request queue is built on every run, even when no request was prepared, and it
            // is tied to the current activity's context.
            RequestQueue queue = Volley.newRequestQueue(getActivity());
            if (jsonObjectRequest != null) {
                queue.add(jsonObjectRequest);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view is created there is nothing to refresh; onViewCreated loads it.
        if (isVisibleToUser && getView() != null) {
            // The spinner is turned on by hand because a programmatic reload does not show it the
            // way a pull gesture does; the delayed task below hides it after 500 ms.
            swipeRefresh.setRefreshing(true);
            try
            {
                // Refresh the list when the user pulls down
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new ScorecardLoader());
                    executor.shutdown();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stop the refreshing indicator
                        swipeRefresh.setRefreshing(false);
                    }
                }, 500);
            }
            catch(Exception ignored)
            {
                ignored.printStackTrace();
            }
        }
    }
}
