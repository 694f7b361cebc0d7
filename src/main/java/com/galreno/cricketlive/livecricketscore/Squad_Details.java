/*
 * Shows one team's squad for a series as a scrolling list. onCreate reads the team id, team name
 * and series id from the launching intent, titles the toolbar, loads a banner ad and hands a
 * FetchSquadThread to a single-thread executor. That task builds a GET request with both ids put
 * into a URL template and queues it with Volley. The response listener turns each JSON entry into
 * a Player in the shared players list and binds that list to the RecyclerView through
 * SquadAdapter. Either listener hides the progress bar when the request ends.
 */
package com.galreno.cricketlive.livecricketscore;

import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.common.data.squad.Player;
import app.core.base.common.data.squad.SquadAdapter;

import app.toolbar.ToolbarSetup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Squad_Details extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * These come from the "id", "name" and "series_id" intent extras; they stay null when the
     * intent has no extras, and a null series or team id means no request is queued.
     */
    public String teamId;
    public String teamName;
    public String seriesId;
    /**
     * Filled by the response listener and handed to SquadAdapter; it is cleared at the start of
     * each fetch so that a rerun does not append a second copy of the squad.
     */
    public final List<Player> players = new ArrayList<>();
    @Override
    public void onBackPressed() {
            // Ends the activity directly instead of using the default back handling.
            finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squad_details);

        AdView adView = findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            teamId = bundle.getString("id");
            teamName = bundle.getString("name");
            seriesId = bundle.getString("series_id");
        }
        View view = this.findViewById(android.R.id.content);
        // The title is built as the team name, then " | Squad | ", then the app name, e.g. team
        // "India" gives "India | Squad | " followed by the app name.
        ToolbarSetup.setup(view,teamName+" | Squad | "+getString(R.string.app_name),this);
        this.recyclerView = findViewById(R.id.recycler);
        progressBar = findViewById(R.id.progress);

        FetchSquadThread fetchSquadThread = new FetchSquadThread();
        // The fetch is started only when onCreate runs on the main thread; shutdown lets the one
        // queued task finish and then releases the executor's thread.
        if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(fetchSquadThread);
            executor.shutdown();
        }
    }

    /**
     * Although it extends Thread, the executor runs it as a plain Runnable, so run() executes on
     * the executor's thread; it only builds and queues the request, while the network call runs on
     * Volley's own threads.
     */
    public class FetchSquadThread extends Thread {
        @Override
        public void run() {
            players.clear();
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            JsonArrayRequest squadRequest = null;
            if (seriesId != null && teamId!= null) {
                // Each placeholder in the template is replaced with the id string exactly as it
                // came from the intent.
                squadRequest = new JsonArrayRequest(Request.Method.GET, "http://mapps.cricbuzz.com/cbzios/series/{series_id}/teams/{team_id}/squads/".replace("{series_id}", seriesId).replace("{team_id}", teamId), null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject playerObject;
                        try {
                            for(int i = 0; i < response.length(); i++) {
                                Player player = new Player();
                                playerObject = response.getJSONObject(i);

                                // Each array entry must carry the string keys "f_name" and "id";
                                // the name shown in the list is the "f_name" value.
                                player.name = playerObject.getString("f_name");
                                player.id = playerObject.getString("id");

                                players.add(player);
                            }

                            // The adapter and layout manager are attached only after the whole
                            // array has parsed, and nested scrolling is turned off through both
                            // the view call and the ViewCompat call.
                            RecyclerView.Adapter adapter = new SquadAdapter(players, getApplicationContext());
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setNestedScrollingEnabled(false);
                            ViewCompat.setNestedScrollingEnabled(recyclerView, false);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e)
                        {
                            // a malformed entry leaves the list without an adapter
                        }

                        // Runs after both a full parse and a JSONException, so the spinner is
                        // hidden in either case.
                        progressBar.setVisibility(View.GONE);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                    }
                });


            }
            // A new request queue is created on every fetch, including when no request was built.
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            if (squadRequest != null) {
                queue.add(squadRequest);
            }
        }
    }

}
