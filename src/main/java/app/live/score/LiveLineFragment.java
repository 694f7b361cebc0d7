/*
 * Shows match information for a match whose id, source and team names are read from the hosting
 * activity's intent extras. onViewCreated picks one of two loaders: InfoLoadTask for any "from"
 * value other than "recent", and MatchLoadTask for "recent". Each loader only queues a Volley
 * request from a background executor thread. The response callbacks update the views, hide the
 * progress bar and then show either the content or the sorry layout. InfoLoadTask fills the shared
 * infoItems list for a RecyclerView, while MatchLoadTask writes directly into fixed text fields
 * for date, venue, toss, officials and playing XIs.
 */
package app.live.score;

import com.android.volley.toolbox.Volley;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.scorecard.info.InfoAdapter;
import app.scorecard.info.InfoRow;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.galreno.cricketlive.livecricketscore.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveLineFragment extends Fragment {

    /**
     * These stay null when the activity has no extras; in that case no loader is started at all.
     */
    public String matchId, fromType;

    public String team1Nickname;
    public String team2Nickname;

    public ScrollView scrollView;

    public ProgressBar progressBar;
    public LinearLayout recyclerLayout, sorryLayout;
    public RecyclerView recyclerView;

    public TextView tossText, dateText, stadiumText,team1PlayingXi,team2PlayingXi,umpiresText,thirdUmpireText,refereeText,team1PlayingXiLabel,team2PlayingXiLabel;
    public TableRow refereeRow, thirdUmpireRow, umpiresRow;
    public TextView seriesText, matchNoText,titleText;

    /**
     * Owned by the fragment and shared with InfoAdapter. InfoLoadTask clears it on each run, so
     * reloading does not duplicate rows.
     */
    public final List<InfoRow> infoItems = new ArrayList<>();

    /**
     * Loads key and value rows for the match and shows them in the list. The title is posted to
     * the main thread before the request is queued.
     */
    public class InfoLoadTask extends Thread {
        @Override
        public void run() {
            titleText.post(() -> titleText.setText(team1Nickname+"  vs  "+team2Nickname));
            infoItems.clear();
            // This lowers the priority of the executor thread only; the network call itself runs
            // on Volley's own threads.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            String url="";

            // The match id is substituted into the path, so a null matchId here would throw from
            // replace.
            url = "https://cricket-exchange-6.firebaseio.com/info/{mamaID}/.json"

                    .replace("{mamaID}", matchId);

            // The listener is a raw type, so the response arrives as Object and is cast to
            // JSONObject below.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener() {
                @Override
                public void onResponse(Object response0) {

                    JSONObject response = (JSONObject) response0;
                    try {
                        // Each top-level value is expected to be an object whose first key is the
                        // row label and whose value is the row text. For example,
                        // {"a":{"Venue":"X"}} becomes one row "Venue" → "X". A value that is not
                        // an object is skipped by the inner catch.
                        Iterator<String> iter = response.keys();

                        while (iter.hasNext()) {
                            try {
                                JSONObject infoItem = response.getJSONObject(iter.next());

                                String key = infoItem.keys().next();
                                InfoRow infoRow = new InfoRow();

                                infoRow.key = key;
                                infoRow.value = infoItem.getString(key);

                                infoItems.add(infoRow);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A fresh adapter and layout manager are built on every successful
                        // response.
                        RecyclerView.Adapter infoAdapter = new InfoAdapter(infoItems, getActivity());
                        LinearLayoutManager llm = new LinearLayoutManager(getActivity());

                        recyclerView.setNestedScrollingEnabled(false);
                        androidx.core.view.ViewCompat.setNestedScrollingEnabled(recyclerView, false);

                        recyclerView.setLayoutManager(llm);
                        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                        recyclerView.setAdapter(infoAdapter);
                        infoAdapter.notifyDataSetChanged();

                        // This is the success path: the list is revealed and the spinner hidden.
                        // Any other exception above falls to the outer catch, which shows the
                        // sorry layout instead.
                        recyclerLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);


                    } catch (Exception e) {
                        progressBar.setVisibility(View.GONE);
                        sorryLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, new Response.ErrorListener() {
                // On a failed request nothing changes, so the progress bar stays visible and the
                // sorry layout stays hidden.
                @Override
                public void onErrorResponse(VolleyError error) {


                }
            });
            // A new request queue is created for each load, using the activity as its context.
            Volley.newRequestQueue(getActivity()).add(jsonObjectRequest);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_line_info, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // These keys match the extras FeaturedAdapter puts on its Live_Line intent.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            matchId = extras.getString("id_match");
            fromType = extras.getString("from");
            team1Nickname = extras.getString("nickname_1_txt");
            team2Nickname = extras.getString("nickname_2_txt");
        }

        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerLayout = (LinearLayout) view.findViewById(R.id.recycler_layout);

        titleText = (TextView) view.findViewById(R.id.title);
        matchNoText = (TextView) view.findViewById(R.id.match_no);
        seriesText = (TextView) view.findViewById(R.id.series);
        tossText = (TextView) view.findViewById(R.id.toss);
        stadiumText = (TextView) view.findViewById(R.id.stadium);
        dateText = (TextView) view.findViewById(R.id.date);
        team1PlayingXi = (TextView) view.findViewById(R.id.team_1_playing_xi);
        team2PlayingXi = (TextView) view.findViewById(R.id.team_2_playing_xi);

        stadiumText = (TextView) view.findViewById(R.id.stadium);
        matchNoText = (TextView) view.findViewById(R.id.match_no);

        umpiresText = (TextView) view.findViewById(R.id.umpires);
        thirdUmpireText = (TextView) view.findViewById(R.id.third_umpire);
        refereeText = (TextView) view.findViewById(R.id.referee);

        team1PlayingXiLabel = (TextView) view.findViewById(R.id.team_1_playing_xi_txt);
        team2PlayingXiLabel = (TextView) view.findViewById(R.id.team_2_playing_xi_txt);

        scrollView = (ScrollView) view.findViewById(R.id.layout);

        sorryLayout = (LinearLayout) view.findViewById(R.id.sorry_layout);
        refereeRow = (TableRow) view.findViewById(R.id.referee_layout);
        thirdUmpireRow = (TableRow) view.findViewById(R.id.third_umpire_layout);
        umpiresRow = (TableRow) view.findViewById(R.id.umpires_layout);
        TableRow tossRow = (TableRow) view.findViewById(R.id.toss_layout);


        Thread thread = null;

        // matches("recent") is an exact whole-string match, so only the value "recent" selects
        // MatchLoadTask.
        if (fromType != null) {
            if (!fromType.matches("recent")) {
                thread = new InfoLoadTask();
            } else {
                thread = new MatchLoadTask();
            }

            // Loading is started only when called on the main thread; each run makes a new
            // single-thread executor, shut down once its task is queued.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // The Thread subclass is passed to the executor as a Runnable, so its start() is
                // never called and run() executes on the executor's worker. shutdown() still lets
                // that queued task finish.
                executor.execute(thread);
                executor.shutdown();
            }
        }

    }

    /**
     * Fetches the detailed match document and fills the fixed info fields. It does nothing when
     * matchId is null, which leaves the progress bar showing.
     */
    public class MatchLoadTask extends Thread {
        @Override
        public void run() {
            String url="";

            if(matchId != null) {
                url = "http://mapps.cricbuzz.com/cbzios/match/{id}"

                        .replace("{id}", matchId);

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener() {

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(Object response0) {

                        JSONObject response = (JSONObject) response0;

                        try {

                            // Every field below is read with a strict getter, so a missing key
                            // throws JSONException and the catch switches to the sorry layout.
                            JSONObject header = response.getJSONObject("header");
                            JSONObject venue = response.getJSONObject("venue");

                            matchNoText.setText(header.getString("match_desc"));
                            seriesText.setText(response.getString("series_name"));

                            // The start and end times are in seconds, as formatDate expects. When
                            // both format to the same day string, only one date is shown.
                            String date = formatDate(Long.valueOf(header.getString("start_time")));
                            String end_date = formatDate(Long.valueOf(header.getString("end_time")));

                            if(date.matches(end_date)) {
                                dateText.setText(date);
                            } else {
                                dateText.setText(date+ " - " + end_date);
                            }

                            stadiumText.setText(venue.getString("name"));

                            JSONObject toss = response.getJSONObject("toss");

                            // Only "Bowling" or "Fielding" produce "opt to bowl"; any other
                            // decision text produces "opt to bat".
                            if(toss.getString("decision").matches("Bowling") | toss.getString("decision").matches("Fielding")) {
                                tossText.setText(toss.getString("winner") + " won the toss and opt to bowl");
                            } else {
                                tossText.setText(toss.getString("winner") + " won the toss and opt to bat");
                            }

                            JSONObject official = response.getJSONObject("official");
                            JSONObject umpire1 = official.getJSONObject("umpire1");
                            JSONObject umpire2 = official.getJSONObject("umpire2");
                            JSONObject umpire3 = official.getJSONObject("umpire3");
                            JSONObject referee = official.getJSONObject("referee");

                            umpiresText.setText(umpire1.getString("name") + ", " + umpire2.getString("name"));
                            thirdUmpireText.setText(umpire3.getString("name"));
                            refereeText.setText(referee.getString("name"));

                            // The official names are filled in, but their three rows are then
                            // hidden, so they are not displayed.
                            umpiresRow.setVisibility(View.GONE);
                            thirdUmpireRow.setVisibility(View.GONE);
                            refereeRow.setVisibility(View.GONE);

                            JSONObject team1 = response.getJSONObject("team1");
                            JSONObject team2 = response.getJSONObject("team2");

                            titleText.setText(team1.getString("s_name")+"  vs  "+team2.getString("s_name"));

                            team1PlayingXiLabel.setText(team1.getString("name")+" (Playing XI) :");
                            team2PlayingXiLabel.setText(team2.getString("name")+" (Playing XI) :");

                            JSONArray team1_squad = team1.getJSONArray("squad");
                            JSONArray team2_squad = team2.getJSONArray("squad");

                            JSONArray players = response.getJSONArray("players");

                            // Squads list player ids, and each id is looked up by scanning the
                            // players array. The first name has no separator and later names are
                            // prefixed with ", ". For example, squad ["7","3"] with players 3 = A
                            // and 7 = B gives "B, A". Names are appended to whatever text the view
                            // already holds.
                            for(int i = 0; i < team1_squad.length(); i++) {
                                for(int j = 0; j < players.length(); j++) {
                                    JSONObject player = players.getJSONObject(j);
                                    if(player.getString("id").matches(team1_squad.getString(i))) {
                                        if(i == 0) {
                                            team1PlayingXi.append(player.getString("f_name"));
                                        } else if (i == team1_squad.length()) {
                                            team1PlayingXi.append(player.getString("f_name") + ".");
                                        } else {
                                            team1PlayingXi.append(", " + player.getString("f_name"));
                                        }
                                    }
                                }
                            }

                            for(int i = 0; i < team2_squad.length(); i++) {
                                for(int j = 0; j < players.length(); j++) {
                                    JSONObject player = players.getJSONObject(j);
                                    if(player.getString("id").matches(team2_squad.getString(i))) {
                                        if(i == 0) {
                                            team2PlayingXi.append(player.getString("f_name"));
                                        } else if (i == team2_squad.length()) {
                                            team2PlayingXi.append(player.getString("f_name") + ".");
                                        } else {
                                            team2PlayingXi.append(", " + player.getString("f_name"));
                                        }
                                    }
                                }
                            }

                            // If no squad id matched a player, the view is still empty and a
                            // placeholder message is shown instead.
                            if(team1PlayingXi.getText().toString().matches("")) {team1PlayingXi.setText("Squads not announced yet.");}
                            if(team2PlayingXi.getText().toString().matches("")) {team2PlayingXi.setText("Squads not announced yet.");}

                            progressBar.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            sorryLayout.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Response.ErrorListener() {
                    // Network or parse errors reported by Volley show the sorry layout instead of
                    // the info.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        sorryLayout.setVisibility(View.VISIBLE);

                    }
                });
                Volley.newRequestQueue(getActivity()).add(jsonObjectRequest);
            }
        }
    }

    /**
     * Converts a Unix time in seconds to milliseconds and formats it as weekday, month
     * abbreviation, two-digit day and year in the current resource locale. It returns "xx" if
     * anything throws, for example when the fragment's resources are unavailable.
     */
    public String formatDate(long timeStamp) {
        String output = "xx";
        String format = "EEE, MMM dd yyyy";

        SimpleDateFormat simpleDateFormat;

        try {
            simpleDateFormat = new SimpleDateFormat(format, getResources().getConfiguration().locale);
            Date date = new Date(timeStamp * 1000);
            output = simpleDateFormat.format(date);
        } catch (Exception ignored) {

        }

        return output;
    }
}
