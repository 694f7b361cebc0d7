/*
 * Shows the details of one upcoming match. onCreate reads the match id from the intent, binds the
 * header, venue, team and playing-XI views, loads a banner through BannerAdHelper and hands a
 * FetchMatchThread to a single-thread executor. That task queues a Volley GET for the match JSON.
 * The response listener fills in the series, match number, dates, time, venue, team flags and
 * nicknames, then builds each team's playing XI by matching squad ids against the response's
 * players array. The content layout is shown only after all of this parses; a parse error or a
 * network error hides the spinner and shows a toast instead.
 */
package com.galreno.cricketlive.livecricketscore;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.ads.BannerAdHelper;

import app.toolbar.ToolbarSetup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import com.galreno.cricketlive.livecricketscore.extras.ImageUrls;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Upcoming_Details extends AppCompatActivity {

    public TextView team1Nickname, team2Nickname;
    public ImageView team1Logo, team2Logo;
    public String matchId;
    public ScrollView contentLayout;
    public ProgressBar progressBar;
    public TextView seriesNameView,stadiumNameView, dateView, cityView, matchTimeView, matchNoView;
    public TextView team1PlayingXiLabel, team2PlayingXiLabel;
    public TextView team1PlayingXi, team2PlayingXi;

    public BannerAdHelper bannerAdLoader;



    /**
     * The value is taken as Unix seconds and multiplied by 1000 for Date, then formatted with the
     * configuration's locale, e.g. 0 gives "Thu, Jan 01 1970" in an English locale at UTC. Any
     * exception returns "xx".
     */
    public String formatDate(long date){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd yyyy", getResources().getConfiguration().locale);
            return sdf.format(new Date(date * 1000L));
        } catch (Exception ignored){}

        return "xx";
    }

    /**
     * Like formatDate, the value is taken as seconds and scaled to milliseconds. Any failure
     * returns "xx".
     */
    public String formatTime(long time){
        try {
            // "hh:mm a" is a 12-hour clock with an AM/PM marker, e.g. 0 seconds gives "12:00 AM"
            // at UTC in an English locale.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", getResources().getConfiguration().locale);
            return sdf.format(new Date(time * 1000L));
        } catch (Exception ignored){}

        return "xx";
    }
    @Override
    public void onBackPressed() {
        // Ends the activity directly instead of using the default back handling.
        finish();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_details);

        // matchId stays null when the intent has no extras, and then no request is queued.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            matchId = bundle.getString("id");
        }

        team1Nickname = findViewById(R.id.nickname_1);
        team2Nickname = findViewById(R.id.nickname_2);
        team1Logo = findViewById(R.id.team_1_logo);
        team2Logo = findViewById(R.id.team_2_logo);
        contentLayout = findViewById(R.id.layout);
        progressBar = findViewById(R.id.progress);
        matchNoView = findViewById(R.id.match_no);
        seriesNameView = findViewById(R.id.series);
        stadiumNameView = findViewById(R.id.stadium);
        cityView = findViewById(R.id.city);
        dateView = findViewById(R.id.date);
        matchTimeView = findViewById(R.id.time);
        team1PlayingXi = findViewById(R.id.team_1_playing_xi);
        team2PlayingXi = findViewById(R.id.team_2_playing_xi);
        cityView = findViewById(R.id.city);
        stadiumNameView = findViewById(R.id.stadium);
        matchNoView = findViewById(R.id.match_no);
        team1PlayingXiLabel = findViewById(R.id.team_1_playing_xi_txt);
        team2PlayingXiLabel = findViewById(R.id.team_2_playing_xi_txt);



        View view = this.findViewById(android.R.id.content);
        // The title is fixed and does not depend on the match.
        ToolbarSetup.setup(view,"Details | CS",this);

        //Ad

        NativeAdLayout nativeAdLayout = findViewById(R.id.banner_container);
        AdView googleAd = findViewById(R.id.adView);
        bannerAdLoader = new BannerAdHelper();
        // Both ad containers and the application context are passed to BannerAdHelper.
        bannerAdLoader.loadBanner(getApplicationContext(), nativeAdLayout, googleAd);


        FetchMatchThread fetchMatchThread = new FetchMatchThread();
        // The fetch is started only when onCreate runs on the main thread; shutdown lets the one
        // queued task finish and then releases the executor's thread.
        if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(fetchMatchThread);
            executor.shutdown();
        }
    }

    /**
     * The executor runs it as a plain Runnable, so run() executes on the executor's thread; it
     * only builds and queues the request, while the network call runs on Volley's threads.
     */
    public class FetchMatchThread extends Thread {
        @SuppressLint("NewApi")
        @Override
        public void run() {
            JsonObjectRequest requestObject = null;
            if (matchId != null) {


                // The match id replaces the {id} placeholder exactly as it came from the intent.
                requestObject = new JsonObjectRequest(Request.Method.GET, "http://mapps.cricbuzz.com/cbzios/match/{id}".replace("{id}", matchId), null, new Response.Listener<JSONObject>() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // The keys "header", "venue", "series_name", "team1", "team2" and
                            // "players" are all required; a missing one throws JSONException and
                            // goes to the catch, so the content layout stays hidden.
                            JSONObject header = response.getJSONObject("header");
                            JSONObject venue = response.getJSONObject("venue");
                            JSONArray team1Squad, team2Squad;

                            matchNoView.setText(header.getString("match_desc"));
                            seriesNameView.setText(response.getString("series_name"));
                            // String.matches treats end_time as a regular expression, and for
                            // plain digit strings this acts as an equality test. Start 100 and end
                            // 100 show one date; a later end shows "start-end", e.g. "Thu, Jan 01
                            // 1970-Fri, Jan 02 1970".
                            if(header.getString("start_time").matches(header.getString("end_time"))){
                                dateView.setText(formatDate(Long.valueOf(header.getString("start_time"))));
                            } else {
                                dateView.setText(formatDate(Long.valueOf(header.getString("start_time"))) + "-" + formatDate(Long.valueOf(header.getString("end_time"))));
                            }

                            // Only the start time is shown, whatever the end time is.
                            matchTimeView.setText(formatTime(Long.valueOf(header.getString("start_time"))));
                            stadiumNameView.setText(venue.getString("name"));
                            cityView.setText(venue.getString("location"));

                            // Each team object supplies "id" for the flag image URL, "s_name" for
                            // the nickname, "name" for the label and "squad", an array of player
                            // ids. Glide loads the flags asynchronously.
                            JSONObject team1 = response.getJSONObject("team1");
                            JSONObject team2 = response.getJSONObject("team2");

                            // Team 1
                            Glide
                                    .with(getApplicationContext())
                                    .load(ImageUrls.Flags_IMG_3.replace("{id}", team1.getString("id")))
                                    .into(team1Logo);

                            Glide.with(getApplicationContext())
                                    .load(ImageUrls.Flags_IMG_3.replace("{id}", team2.getString("id")))
                                    .into(team2Logo);

                            team1Nickname.setText(team1.getString("s_name"));
                            team2Nickname.setText(team2.getString("s_name"));
                            // A label reads, e.g., "India (Playing XI) :".
                            team1PlayingXiLabel.setText(team1.getString("name") + " (Playing XI) :");
                            team2PlayingXiLabel.setText(team2.getString("name") + " (Playing XI) :");

                            team1Squad = team1.getJSONArray("squad");
                            team2Squad = team2.getJSONArray("squad");
                            // This holds objects carrying "id" and "f_name", which the squad ids
                            // are looked up against.
                            JSONArray players = response.getJSONArray("players");

                            // For each squad id in order, the whole players array is scanned and
                            // every match is appended, so names come out in squad order and the
                            // work grows with squad size times player count. The first squad entry
                            // is written bare and later ones with a ", " prefix, e.g. squad ids
                            // [10, 20] with names A and B give "A, B".
                            for(int i = 0; i < team1Squad.length(); i++) {
                                for(int j = 0; j < players.length(); j++) {
                                    JSONObject object = players.getJSONObject(j);

                                    if(object.getString("id").matches(team1Squad.getString(i))){
                                        if(i == 0) {
                                            team1PlayingXi.append(object.getString("f_name"));
                                        }
                                        else if(i == team1Squad.length()) {
                                            team1PlayingXi.append(object.getString("f_name") + ".");
                                        } else {
                                            team1PlayingXi.append(", " + object.getString("f_name"));
                                        }
                                    }
                                }
                            }

                            // Builds team 2's list the same way, from team2Squad against the same
                            // players array.
                            for(int i = 0; i < team2Squad.length(); i++) {
                                for(int j = 0; j < players.length(); j++) {
                                    JSONObject object = players.getJSONObject(j);

                                    if(object.getString("id").matches(team2Squad.getString(i))){
                                        if(i == 0) {
                                            team2PlayingXi.append(object.getString("f_name"));
                                        }
                                        else if(i == team2Squad.length()) {
                                            team2PlayingXi.append(object.getString("f_name") + ".");
                                        } else {
                                            team2PlayingXi.append(", " + object.getString("f_name"));
                                        }
                                    }
                                }
                            }

                            // When no squad id matched any player, the text is empty and is
                            // replaced with "Not Announced Yet."; matches("") is true only for an
                            // empty string.
                            if(team1PlayingXi.getText().toString().matches(""))
                                team1PlayingXi.setText("Not Announced Yet.");
                            if(team2PlayingXi.getText().toString().matches(""))
                                team2PlayingXi.setText("Not Announced Yet.");


                            // The content is only revealed after the whole response parsed. Any
                            // missing key hides the spinner and shows a message instead.
                            progressBar.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);

                        } catch (JSONException e)
                        {
                            // The trace is printed, and the spinner is hidden with a short toast
                            // while the content layout stays hidden.
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Match details could not be loaded.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Covers network failures and error responses; the content layout stays
                        // hidden.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Match details could not be loaded.", Toast.LENGTH_SHORT).show();
                    }
                });


            }
            // A new request queue is created on every fetch, including when no request was built.
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            if (requestObject != null) {
                queue.add(requestObject);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Toolbar up navigation finishes the activity, and returning true marks the event as
        // handled.
        finish();
        return true;
    }

}
