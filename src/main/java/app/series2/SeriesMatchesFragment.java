/*
 * Shows the matches of one series. The series id comes from the host activity's intent, and a
 * background task fetches the schedule calendar with Volley, keeping only entries whose seriesid
 * matches that id. The response and error listeners run on the main thread, where they fill the
 * shared matches list and completedCount, set up the RecyclerView with a MatchesAdapter and hide
 * the progress bar. A parse failure, a missing id or an empty result shows the sorry layout
 * instead. formatMatchDate and formatMatchTime turn the feed's date and time strings into display
 * text.
 */
package app.series2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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

import app.series.matches.MatchInfo;
import app.series.matches.MatchesAdapter;

import com.galreno.cricketlive.livecricketscore.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"WrongConstant"})
public class SeriesMatchesFragment extends Fragment {
    // number of listed matches whose date is already in the past
    public int completedCount = 0;
    // Cleared when a fetch task starts and filled on the main thread by onResponse; the adapter is
    // given this same list.
    public final List<MatchInfo> matches = new ArrayList();
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public String seriesId;
    public LinearLayout sorryLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_series_matches, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // getExtras can return null, in which case seriesId stays null and the filter in
        // onResponse keeps no match, so the sorry layout shows.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            this.seriesId = extras.getString("id");
        }
        this.recyclerView = view.findViewById(R.id.recycler);
        this.progressBar = view.findViewById(R.id.progress);
        this.sorryLayout = view.findViewById(R.id.sorry_layout);
        FetchMatchesTask t = new FetchMatchesTask();
        // The task runs only when this is called on the main thread. A one-thread executor runs
        // it, and shutdown lets that thread end once the task returns.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(t);
            executor.shutdown();
        }
    }

    // Extends Thread but is run as a plain Runnable by the executor. Its run only builds and
    // queues the request and returns quickly; the network work happens on Volley's threads.
    public class FetchMatchesTask extends Thread {

        @Override
        public void run() {
            SeriesMatchesFragment.this.matches.clear();
            SeriesMatchesFragment.this.completedCount = 0;
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "http://synd.cricbuzz.com/cbzandroid/2.0/sch_calendar.json", null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("matches");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            // An entry is kept only when seriesId is set and the entry's seriesid
                            // matches it, tested as a regular expression by String.matches.
                            if (!(SeriesMatchesFragment.this.seriesId == null || !jsonObj.getString("seriesid").matches(SeriesMatchesFragment.this.seriesId))) {
                                MatchInfo mi = new MatchInfo();
                                mi.matchId = jsonObj.getString("matchid");
                                mi.description = jsonObj.getString("desc");
                                mi.venue = jsonObj.getString("vnu");
                                mi.team1Id = jsonObj.getString("team1");
                                mi.team2Id = jsonObj.getString("team2");
                                mi.result = jsonObj.getString("result");
                                String desc = jsonObj.getString("desc");
                                // "desc" must contain " vs", "vs " and a comma, otherwise
                                // substring throws and the sorry layout shows. For "India vs
                                // Australia, 1st Test" the names are "India" and "Australia".
                                mi.team1Name = desc.substring(0, desc.indexOf(" vs"));
                                mi.team2Name = desc.substring(desc.indexOf("vs ") + 3, desc.indexOf(","));
                                // The same "dt" string is parsed again just below with the same
                                // pattern; if it does not parse, that ParseException sends control
                                // to the sorry layout handler.
                                mi.date = SeriesMatchesFragment.this.formatMatchDate(jsonObj.getString("dt"));
                                mi.startTime = SeriesMatchesFragment.this.formatMatchTime(jsonObj.getString("strttm"));
                                // The feed date parses to the start of its day, so a match dated
                                // today already counts as past once the day has begun. For
                                // example, three kept matches dated before now give completedCount
                                // 3.
                                if (new Date().after(new SimpleDateFormat("MMM dd,yyyy", Locale.getDefault()).parse(jsonObj.getString("dt")))) {
                                    SeriesMatchesFragment.this.completedCount++;
                                }
                                SeriesMatchesFragment.this.matches.add(mi);
                            }
                        }
                        MatchesAdapter adapter = new MatchesAdapter(SeriesMatchesFragment.this.matches, SeriesMatchesFragment.this.getActivity());
                        SeriesMatchesFragment.this.recyclerView.setLayoutManager(new LinearLayoutManager(SeriesMatchesFragment.this.getActivity()));
                        SeriesMatchesFragment.this.recyclerView.setItemAnimator(new DefaultItemAnimator());
                        // Asks the layout manager, set just above, to open the list skipping as
                        // many rows as were counted as past.
                        SeriesMatchesFragment.this.recyclerView.scrollToPosition(SeriesMatchesFragment.this.completedCount);
                        SeriesMatchesFragment.this.recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        SeriesMatchesFragment.this.progressBar.setVisibility(View.GONE);
                        if (SeriesMatchesFragment.this.matches.size() == 0) {
                            SeriesMatchesFragment.this.sorryLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException | StringIndexOutOfBoundsException e) {
                        // Reached on a missing key, or on a "desc" lacking " vs", "vs " or a
                        // comma. Rows parsed before the failure stay in matches, but no adapter is
                        // set.
                        SeriesMatchesFragment.this.progressBar.setVisibility(View.GONE);
                        SeriesMatchesFragment.this.sorryLayout.setVisibility(View.VISIBLE);
                    } catch (ParseException e) {
                        SeriesMatchesFragment.this.progressBar.setVisibility(View.GONE);
                        SeriesMatchesFragment.this.sorryLayout.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    SeriesMatchesFragment.this.progressBar.setVisibility(View.GONE);
                    SeriesMatchesFragment.this.sorryLayout.setVisibility(View.VISIBLE);
                }
            });
            // The queue's threads stop once its one request is done.
            RequestQueue queue = Volley.newRequestQueue(SeriesMatchesFragment.this.getActivity());
            queue.addRequestFinishedListener(r -> queue.stop());
            queue.add(request);
        }
    }

    // Reformats a feed date from "MMM dd,yyyy" (no space after the comma) to "EEE, dd MMM yyyy",
    // reading and writing month and day names in the default locale. Returns null when the input
    // does not parse.
    public String formatMatchDate(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd,yyyy", Locale.getDefault());
        try {
            return new SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault()).format(simpleDateFormat.parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Shifts the given "HH:mm" time forward by 5 hours 30 minutes and formats it as "hh:mm a".
    public String formatMatchTime(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date time = simpleDateFormat.parse(str);
            // Hours and minutes are added separately, and the sum is re-parsed by the lenient
            // default parser, which carries overflow. "09:45" gives "14:75", read as 15:15 and
            // shown as "03:15 PM"; "20:00" gives "25:30", shown as "01:30 AM". The appended am/pm
            // marker lies past the "HH:mm" pattern and is ignored by parse.
            return outputFormat.format(simpleDateFormat.parse(String.valueOf(Integer.valueOf((String) DateFormat.format("HH", time)).intValue() + 5) + ":" + (Integer.valueOf((String) DateFormat.format("mm", time)).intValue() + 30) + " " + DateFormat.format("a", time)));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
