/*
 * Loads past matches from a remote schedule feed and lists them. onViewCreated stores the list and
 * progress views, then runs a RecentMatchesLoader on a one-off executor; the loader clears
 * recentMatches and queues a Volley GET. The response listener keeps the feed entries that have a
 * result, turns them into RecentMatch items and posts a RecentMatchesUpdater to bind them, or a
 * HideProgressRunnable if parsing throws. The loader, the listener and both runnables share the
 * public recentMatches, recyclerView and progressBar fields.
 */
package app.matches2;

import com.android.volley.toolbox.Volley;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import recent.adapter.RecentMatch;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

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
import org.json.JSONObject;

public class RecentFragment extends Fragment {

    /**
     * Cleared by the loader before each request, filled in onResponse and reversed in place by
     * RecentMatchesUpdater.
     */
    public final List<RecentMatch> recentMatches = new ArrayList<>();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_matches_recent, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {

        recyclerView = root.findViewById(R.id.recycler);
        progressBar = root.findViewById(R.id.progress);

        RecentMatchesLoader recentMatchesLoader = new RecentMatchesLoader();

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(recentMatchesLoader);
            executor.shutdown();
        }

    }

    /**
     * Rewrites an English "MMM dd,yyyy" feed date as "EEE, dd MMM yyyy" (weekday, day, month,
     * year); on a ParseException it prints the trace and returns null, so the item's date is null.
     */
    public String formatDate(String strCurrentDate) {

        SimpleDateFormat format = new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH);
        Date newDate = null;
        String date = null;
        try {
            newDate = format.parse(strCurrentDate);
            // The output format uses the device locale, so day and month names follow the user's
            // language while parsing stays English.
            format = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault());
            date = format.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    private class RecentMatchesLoader extends Thread {

        @Override
        public void run() {

            recentMatches.clear();
            // Lowers this executor thread's priority; the Volley callbacks below run on the main
            // thread, not here.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);


            final String url = "http://synd.cricbuzz.com/cbzandroid/2.0/sch_calendar.json";

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                    null,
                    new Response.Listener<JSONObject>() {

                        @SuppressLint({"NewApi", "WrongConstant"})
                        @Override
                        public void onResponse(JSONObject response) {

                            // Left the screen before the feed arrived: nothing to show it in.
                            if (getActivity() == null) return;

                            try {

                                // matches("") is a whole-string regex match, so this branch is
                                // taken only when the response text is non-empty.
                                if (!response.toString().matches("")) {

                                    JSONArray array = response.getJSONArray("matches");

                                    // Only the first 200 feed entries are examined, whatever their
                                    // dates.
                                    for (int i = 0; i < 200 && i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);

                                        String dateCurrent = object.getString("dt");

                                        Date currentDate = new Date();

                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH);
                                        // The feed date parses to the midnight at its start, so a
                                        // match dated today already counts as past; a date that
                                        // fails to parse throws to the catch below and drops the
                                        // whole batch.
                                        Date feedCompleteDate = simpleDateFormat.parse(dateCurrent);

                                        // An entry is kept only when its date is past and its
                                        // result text is non-empty.
                                        if (currentDate.after(feedCompleteDate) && !object.getString("result").matches("")) {
                                            RecentMatch match = new RecentMatch();

                                            match.matchId = object.getString("matchid");
                                            match.seriesId = object.getString("seriesid");
                                            match.desc = object.getString("desc");
                                            match.team1 = object.getString("team1");
                                            match.team2 = object.getString("team2");
                                            match.venue = object.getString("vnu");
                                            match.result = object.getString("result");
                                            // Names are cut from desc: for "A vs B, 1st Test"
                                            // team1Name is "A" (up to index 1) and team2Name is
                                            // "B" (index 5 up to the comma at 6); a desc without "
                                            // vs" or a comma makes substring throw and ends the
                                            // parse in the catch.
                                            match.team1Name = object.getString("desc").substring(0, object.getString("desc").indexOf(" vs"));
                                            match.team2Name = object.getString("desc").substring(object.getString("desc").indexOf("vs ") + 3, object.getString("desc").indexOf(","));

                                            // Scans every series entry; matches() uses the series
                                            // id as a regex, and when several entries match, the
                                            // last one's name wins.
                                            JSONArray seriesArray = response.getJSONArray("series");
                                            for (int j = 0; j < seriesArray.length(); j++) {
                                                JSONObject seriesObject = seriesArray.getJSONObject(j);

                                                if (match.seriesId != null && seriesObject.getString("id").matches(match.seriesId)) {
                                                    match.seriesName = seriesObject.getString("name");
                                                }
                                            }

                                            String giveDdate = object.getString("dt");

                                            match.date = formatDate(giveDdate);

                                            recentMatches.add(match);
                                        }

                                    }


                                } else {
                                    Toast.makeText(getActivity(), "Problem with your connection, restart app to see fixtures.",
                                            Toast.LENGTH_SHORT).show();
                                }

                                // Volley delivers onResponse on the main thread, so the updater
                                // runs straight away; it also runs after the empty-response toast
                                // and then shows whatever the list holds.
                                getActivity().runOnUiThread(new RecentMatchesUpdater(RecentFragment.this));

                            } catch (Exception e) {
                                // Any exception, such as a missing JSON key or a bad date, leaves
                                // the list unbound and only hides the progress bar.
                                getActivity().runOnUiThread(new HideProgressRunnable(RecentFragment.this));
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    //This indicates that there was an error calling the endpoint
                    progressBar.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Problem with your connection, restart app to see fixtures.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Each load builds its own request queue from the activity context.
            Volley.newRequestQueue(getActivity()).add(jsonObjectRequest);


        }
    }

}
