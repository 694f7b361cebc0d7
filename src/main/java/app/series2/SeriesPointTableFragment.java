/*
 * Shows the points table of one series. onViewCreated reads the series id from the host activity's
 * intent and starts FetchPointTableTask on a one-thread executor. The task builds a Volley request
 * for the points table URL carrying that id; without an id it posts the sorry state to the main
 * thread instead. The response listener fills the shared tableRows list, either from every named
 * group or from the single "Teams" array depending on considerGroup, and hands it to a
 * PointTableAdapter. A JSON error or a failed request hides the main layout and shows the sorry
 * layout.
 */
package app.series2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import app.series.pointtable.PointTableAdapter;
import app.series.pointtable.PointTableRow;

import com.galreno.cricketlive.livecricketscore.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"WrongConstant"})
public class SeriesPointTableFragment extends Fragment {
    // Hidden together with the progress bar whenever the sorry layout is shown.
    public RelativeLayout mainLayout;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public String seriesId;
    public LinearLayout sorryLayout;
    // Cleared at the start of each fetch and filled in onResponse on the main thread; the adapter
    // is given this same list.
    public final List<PointTableRow> tableRows = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_series_point_table, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            // seriesId stays null without extras. In that case no request is built and the sorry
            // layout shows.
            this.seriesId = extras.getString("id");
        }
        this.recyclerView = view.findViewById(R.id.recycler);
        this.mainLayout = view.findViewById(R.id.main_layout);
        this.sorryLayout = view.findViewById(R.id.sorry_layout);
        this.progressBar = view.findViewById(R.id.progress);
        FetchPointTableTask t = new FetchPointTableTask();
        // The fetch starts only when this is called on the main thread; shutdown lets the
        // executor's thread end after the task.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(t);
            executor.shutdown();
        }
    }


    // Used only as a Runnable by the executor. run builds and queues a request and returns, and
    // Volley delivers the response and error callbacks on the main thread.
    public class FetchPointTableTask extends Thread {

        @Override
        public void run() {
            SeriesPointTableFragment.this.tableRows.clear();
            // Lowers the priority of the executor thread running this task, not of Volley's own
            // threads.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            JsonObjectRequest request = null;
            if (SeriesPointTableFragment.this.seriesId != null) {
                // The series id is put in place of "{id}" in the URL as it is.
                request = new JsonObjectRequest(Request.Method.GET, "http://mapps.cricbuzz.com/cricbuzz-android/pointstable/series/{id}".replace("{id}", SeriesPointTableFragment.this.seriesId), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray;
                            PointTableRow ptr;
                            JSONObject jsonObj;
                            // A missing or non-boolean "considerGroup" throws JSONException and
                            // leads to the sorry layout.
                            if (response.getBoolean("considerGroup")) {
                                JSONObject jsonObject = response.getJSONObject("group");
                                // Each key of "group" is a group name that maps to an array of
                                // team rows; rows are added group by group, in the order keys()
                                // yields them.
                                Iterator<String> keys = jsonObject.keys();
                                while (keys.hasNext()) {
                                    String group = keys.next();
                                    jsonArray = jsonObject.getJSONArray(group);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        ptr = new PointTableRow();
                                        jsonObj = jsonArray.getJSONObject(i);
                                        ptr.groupName = group;
                                        // Always true here, since this branch runs only when
                                        // considerGroup is true.
                                        ptr.considerGroup = response.getBoolean("considerGroup");
                                        ptr.teamName = jsonObj.getString("teamName");
                                        // getInt also accepts numeric strings; a value that cannot
                                        // be read as a number throws JSONException.
                                        ptr.played = jsonObj.getInt("played");
                                        ptr.won = jsonObj.getInt("won");
                                        ptr.lost = jsonObj.getInt("lost");
                                        ptr.noResults = jsonObj.getInt("noresults");
                                        ptr.points = jsonObj.getInt("pointsscored");
                                        // The run rate is kept as the raw string the feed sends,
                                        // not as a number.
                                        ptr.runRate = jsonObj.getString("runrate");
                                        SeriesPointTableFragment.this.tableRows.add(ptr);
                                    }
                                }
                            } else {
                                // Without groups, the rows come from the single "Teams" array and
                                // groupName is left unset.
                                jsonArray = response.getJSONObject("group").getJSONArray("Teams");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ptr = new PointTableRow();
                                    jsonObj = jsonArray.getJSONObject(i);
                                    ptr.considerGroup = response.getBoolean("considerGroup");
                                    ptr.teamName = jsonObj.getString("teamName");
                                    ptr.played = jsonObj.getInt("played");
                                    ptr.won = jsonObj.getInt("won");
                                    ptr.lost = jsonObj.getInt("lost");
                                    ptr.noResults = jsonObj.getInt("noresults");
                                    ptr.points = jsonObj.getInt("pointsscored");
                                    ptr.runRate = jsonObj.getString("runrate");
                                    SeriesPointTableFragment.this.tableRows.add(ptr);
                                }
                            }
                            // An empty table still gets an adapter and no sorry layout; only
                            // errors and a missing id show it.
                            PointTableAdapter adapter = new PointTableAdapter(SeriesPointTableFragment.this.tableRows, SeriesPointTableFragment.this.getActivity());
                            SeriesPointTableFragment.this.recyclerView.setLayoutManager(new LinearLayoutManager(SeriesPointTableFragment.this.getActivity()));
                            SeriesPointTableFragment.this.recyclerView.setItemAnimator(new DefaultItemAnimator());
                            SeriesPointTableFragment.this.recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            SeriesPointTableFragment.this.progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            SeriesPointTableFragment.this.progressBar.setVisibility(View.GONE);
                            SeriesPointTableFragment.this.mainLayout.setVisibility(View.GONE);
                            SeriesPointTableFragment.this.sorryLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        SeriesPointTableFragment.this.progressBar.setVisibility(View.GONE);
                        SeriesPointTableFragment.this.mainLayout.setVisibility(View.GONE);
                        SeriesPointTableFragment.this.sorryLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
            // Reached when seriesId is null. This code runs on the executor thread, so the view
            // changes are posted to the main thread through the sorry layout's post, and the
            // return skips creating a request queue.
            if (request == null) {
                // Without an id there is nothing to fetch: show the sorry layout, as on an error.
                SeriesPointTableFragment.this.sorryLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        SeriesPointTableFragment.this.progressBar.setVisibility(View.GONE);
                        SeriesPointTableFragment.this.mainLayout.setVisibility(View.GONE);
                        SeriesPointTableFragment.this.sorryLayout.setVisibility(View.VISIBLE);
                    }
                });
                return;
            }
            // The queue's threads stop once its one request is done.
            RequestQueue queue = Volley.newRequestQueue(SeriesPointTableFragment.this.getActivity());
            queue.addRequestFinishedListener(r -> queue.stop());
            // Adding the request starts the network call on the queue that newRequestQueue has
            // already started.
            queue.add(request);
        }
    }
}
