/*
 * Lists cricket series in a RecyclerView. onCreate sets the toolbar and banner ads, then runs
 * SeriesLoaderThread on a one-off executor; it queues a single Volley GET of ImageUrls.Series. The
 * response handler turns each entry into a SeriesItem with formatted dates, sorts the list and
 * attaches a fresh adapter. Success and failure both hide the progress bar, but only success shows
 * a list.
 */
package com.galreno.cricketlive.livecricketscore.more_activities;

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

import com.app.common.ads.BannerAdHelper;
import app.series.SeriesDateComparator;
import app.series.adapter.SeriesAdapter;
import app.series.adapter.SeriesItem;
import app.toolbar.ToolbarSetup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.extras.ImageUrls;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Browse_Series extends AppCompatActivity {

    public BannerAdHelper adHelper;

    /**
     * Shared between the loader and the response callback: cleared on each load, then filled
     * before the adapter receives it.
     */
    public final List<SeriesItem> seriesList = new ArrayList<>();

    public ProgressBar progressBar;

    public RecyclerView recyclerView;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_series);

        View view = findViewById(android.R.id.content);

        ToolbarSetup.setup(view, "Browse Series | " + getString(R.string.app_name), this);

        NativeAdLayout facebookContainer = (NativeAdLayout) findViewById(R.id.banner_container);
        AdView googleAd = findViewById(R.id.adView);
        adHelper = new BannerAdHelper();
        adHelper.loadBanner(getApplicationContext(), facebookContainer, googleAd);

        progressBar =  view.findViewById(R.id.progress);
        recyclerView = findViewById(R.id.recycler_browse_series);

        // Although a Thread subclass, it is only used as a Runnable: the executor calls run() on
        // its worker and start() is never called.
        SeriesLoaderThread seriesLoaderThread = new SeriesLoaderThread();

        // Android delivers onCreate on the main thread, so this check passes and the load starts
        // there.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {

            // Each onCreate creates its own new executor, shut down once the loader has run.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(seriesLoaderThread);
            executor.shutdown();

        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public class SeriesLoaderThread extends Thread{

        @Override
        public void run() {

            seriesList.clear();

            // Lowers the executor worker's priority; Volley does the HTTP work on its own threads,
            // so this covers only building and queuing the request.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            String url = ImageUrls.Series;

            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                // Volley delivers this on the main thread by default, so the view changes below
                // run there.
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        // A missing "series" array, or an entry lacking a field, throws
                        // JSONException and jumps to the catch, leaving the adapter unset.
                        JSONArray seriesArray = response.getJSONArray("series");


                        for (int i = 0; i < seriesArray.length(); i++) {
                            JSONObject seriesObject = seriesArray.getJSONObject(i);
                            SeriesItem item = new SeriesItem();
                            item.id = seriesObject.getString("id");
                            item.name = seriesObject.getString("name");

                                // Dates arrive as seconds in strings and are multiplied by 1000
                                // for milliseconds, e.g. "60" becomes 60000.
                                long date_end = (Long.parseLong(seriesObject.getString("end_date"))) * 1000L;
                                item.date = formatDate((Long.parseLong(seriesObject.getString("start_date")) * 1000L));
                                item.endDate = formatDate(date_end);

                            seriesList.add(item);
                        }

                        // Sorting happens before the adapter exists, so the first draw is already
                        // ordered.
                        Collections.sort(seriesList, new SeriesDateComparator());

                        SeriesAdapter seriesAdapter = new SeriesAdapter(seriesList, getApplicationContext());
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setNestedScrollingEnabled(false);
                        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(seriesAdapter);
                        seriesAdapter.notifyDataSetChanged();

                        progressBar.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        // Parse failure only hides the spinner; the list stays blank.
                        progressBar.setVisibility(View.GONE);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors end the same way, with an empty screen.
                    progressBar.setVisibility(View.GONE);
                }
            });

            // The queue's threads stop once its one request is done.
            RequestQueue queue = Volley.newRequestQueue(Browse_Series.this);
            queue.addRequestFinishedListener(request -> queue.stop());
            queue.add(objectRequest);

        }

    }

    /**
     * Renders day, short month and year in the default locale, returning "xx" if formatting
     * throws.
     */
    public String formatDate(long dateTimeInMillis) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            String formatted = simpleDateFormat.format(new Date(dateTimeInMillis));
            return formatted;
        } catch (Exception e) {
            return "xx";
        }
    }
}
