/*
 * Loads matches dated today or later from the same schedule feed as RecentFragment and lists them
 * with their date and start time. onViewCreated stores the views and runs an UpcomingMatchesLoader
 * on a one-off executor; the loader clears upcomingMatches and queues a Volley GET. onResponse
 * filters the first 400 entries by date, fills UpcomingMatch items through formatDate and
 * formatTime, and posts an UpcomingMatchesUpdater to bind them. A parse failure only hides the
 * progress bar, while a network error also shows a toast.
 */
package app.matches2;

import com.android.volley.toolbox.Volley;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import upcoming.adapter.UpcomingMatch;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.galreno.cricketlive.livecricketscore.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpcomingMatchesFragment extends Fragment {
     /**
      * Filled on the main thread in onResponse and read by UpcomingMatchesUpdater; cleared at the
      * start of each load.
      */
     public final List<UpcomingMatch> upcomingMatches = new ArrayList<>();
     public RecyclerView recyclerView;
     public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_matches_upcoming, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        recyclerView = root.findViewById(R.id.recycler);
        progressBar = root.findViewById(R.id.progress);

        UpcomingMatchesLoader upcomingMatchesLoader = new UpcomingMatchesLoader();

        // Loads only when called on the main thread, where fragment callbacks arrive.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(upcomingMatchesLoader);
            executor.shutdown();
        }

    }

    /**
     * Same conversion as RecentFragment.formatDate: an English "MMM dd,yyyy" date becomes "EEE, dd
     * MMM yyyy" in the device locale, or null if it fails to parse.
     */
    public String formatDate(String strCurrentDate) {

        SimpleDateFormat format = new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH);
        Date newDate = null;
        String date = null;
        try {
            newDate = format.parse(strCurrentDate);
            format = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault());
            date = format.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Turns a 24-hour "HH:mm" start time into a 12-hour "hh:mm a" string after adding five hours
     * and thirty minutes; returns null if the input does not parse.
     */
    public String formatTime(String startTime) {

        String inputPattern = "HH:mm";
        String outputPattern = "hh:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(startTime);



            // Hour and minute are shifted as plain integers and then handed back to the lenient
            // parser below.
            int hr = Integer.valueOf((String) DateFormat.format("HH", date));
            hr = hr + 5;

            int mn = Integer.valueOf((String) DateFormat.format("mm", date));
            mn = mn + 30;

            // The AM/PM marker of the unshifted time is appended, but the "HH:mm" parse below
            // stops before it, so the marker does not affect the result.
            str = (String) DateFormat.format("a", date);

            String customTime = hr + ":" + mn + " " + str;

            // Example: "09:00" gives hr 14 and mn 30, so customTime is "14:30 AM", which parses as
            // 14:30 and prints as "02:30 PM" in an English locale.
            str = outputFormat.format(inputFormat.parse(customTime));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    private class UpcomingMatchesLoader extends Thread {

        @Override
        public void run() {

            upcomingMatches.clear();
            // Lowers the executor thread's priority; parsing happens later, in the Volley
            // callbacks on the main thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);


            final String url = "http://synd.cricbuzz.com/cbzandroid/2.0/sch_calendar.json";

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                    null,
                    new Response.Listener<JSONObject>() {

                        @SuppressLint("NewApi")
                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                if (!response.toString().matches("")) {

                                    JSONArray array = response.getJSONArray("matches");
                                    SimpleDateFormat simpleDateFormat = null;
                                           Calendar currentCalDate;
                                    Calendar CalDatePut;
                                    // Only the first 400 feed entries are examined.
                                    for (int i = 0; i < 400 && i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);

                                        String dateCurrent = object.getString("dt");

                                        Date currentDate = new Date();

                                        simpleDateFormat = new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH);
                                        // A date that fails to parse throws to the catch below and
                                        // drops the whole batch.
                                        Date feedCompleteDate = simpleDateFormat.parse(dateCurrent);

                                        currentCalDate = Calendar.getInstance();
                                        CalDatePut = Calendar.getInstance();
                                        currentCalDate.setTime(new Date()); // Set current date
                                        CalDatePut.setTime(feedCompleteDate); // Set the date to process

                                        // Calendar day and year are compared because the parsed
                                        // date is midnight, which is already before now on the
                                        // match day itself.
                                        boolean sameDay = currentCalDate.get(Calendar.DAY_OF_YEAR) == CalDatePut.get(Calendar.DAY_OF_YEAR) &&
                                                currentCalDate.get(Calendar.YEAR) == CalDatePut.get(Calendar.YEAR);

                                        // Keeps future days plus today; no result check applies
                                        // here, so a match dated today that has a result shows in
                                        // both this list and the recent one.
                                        if (currentDate.before(feedCompleteDate) || sameDay) {

                                            UpcomingMatch match = new UpcomingMatch();

                                            match.matchId = object.getString("matchid");
                                            match.seriesId = object.getString("seriesid");
                                            match.desc = object.getString("desc");
                                            match.venue = object.getString("vnu");
                                            match.team1 = object.getString("team1");
                                            match.team2 = object.getString("team2");
                                            // Same name cutting as in RecentFragment; a desc
                                            // without " vs" or a comma throws and ends the parse
                                            // in the catch.
                                            match.team1Name = object.getString("desc").substring(0, object.getString("desc").indexOf(" vs"));
                                            match.team2Name = object.getString("desc").substring(object.getString("desc").indexOf("vs ") + 3, object.getString("desc").indexOf(","));

                                            // The last series entry whose id matches the match's
                                            // series id supplies seriesName.
                                            JSONArray seriesArray = response.getJSONArray("series");
                                            for (int j = 0; j < seriesArray.length(); j++) {
                                                JSONObject seriesObject = seriesArray.getJSONObject(j);

                                                if (match.seriesId != null && seriesObject.getString("id").matches(match.seriesId)) {
                                                    match.seriesName = seriesObject.getString("name");
                                                }
                                            }

                                            String giveddate = object.getString("dt");
                                            String giveTime = object.getString("strttm");

                                            match.date = formatDate(giveddate);
                                            match.time = formatTime(giveTime);

                                            upcomingMatches.add(match);
                                        }
                                    }


                                } else {
                                    Toast.makeText(getActivity(), "Problem with your connection, restart app to see fixtures.",
                                            Toast.LENGTH_SHORT).show();
                                }

                                // Runs the updater at once, since Volley calls onResponse on the
                                // main thread; after an empty response it binds the empty list.
                                getActivity().runOnUiThread(new UpcomingMatchesUpdater(UpcomingMatchesFragment.this));
                            } catch (Exception e) {
                                // This already runs on the main thread, so the progress bar is
                                // hidden directly rather than through a runnable.
                                progressBar.setVisibility(View.GONE);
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


            // A new request queue is made for each load, built from the activity context.
            Volley.newRequestQueue(getActivity()).add(jsonObjectRequest);


        }
    }

}
