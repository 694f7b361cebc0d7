/*
 * Shows a news list read from the database's "News" node and offers a share button. onCreateView
 * inflates the layout, keeps the list and progress views in fields, and hands a NewsLoader to a
 * one-off executor. The loader only registers a value listener, so the list is built later, in
 * that listener's callbacks. Every change to the node clears the shared newsItems list, refills
 * it, binds a fresh adapter and hides the progress bar. onDestroyView removes the listener stored
 * in newsListener so a destroyed view is no longer written to.
 */
package app.matches;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.news.adapter.NewsAdapter;
import app.news.adapter.NewsItem;

import com.galreno.cricketlive.livecricketscore.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewsFragment extends Fragment {

    /**
     * Refilled in place on each snapshot, and the adapter built in onDataChange is handed this
     * same list.
     */
    public final List<NewsItem> newsItems = new ArrayList<>();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * Set by NewsLoader on the executor thread and read in onDestroyView; stays null until the
     * loader has run.
     */
    public ValueEventListener newsListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_news, container, false);

        recyclerView = root.findViewById(R.id.recycler);
        progressBar = root.findViewById(R.id.progress);

        NewsLoader newsLoader = new NewsLoader();

        // Fragment view callbacks come on the main thread, so this check passes there; on any
        // other thread no load is started and the progress bar stays up.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            // A new single-thread executor is made on every view creation and shut down once its
            // load is handed over.
            ExecutorService newsExecutor = Executors.newSingleThreadExecutor();
            newsExecutor.execute(newsLoader);
            newsExecutor.shutdown();
        }

        // Shares a fixed plain-text message, headed by the app name, through whatever app handles
        // ACTION_SEND.
        root.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n\nWorlds Fastest Cricket Live Line App" +
                        "\n\nAvailable on Play Store for Free" +
                        "\n\nhttps://play.google.com/store/apps/details?id=com.example.sampleapp");
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(sendIntent);
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's listener goes with it; a new view registers its own.
        if (newsListener != null) FirebaseDatabase.getInstance().getReference("News").removeEventListener(newsListener);
    }

    /**
     * Extends Thread but is only run through an executor, so run() executes on the executor's
     * worker thread, not on a thread of its own.
     */
    public class NewsLoader extends Thread {
        @Override
        public void run() {
            // A value listener fires once with the current data and again on every later change,
            // each time with the whole node.
            newsListener = FirebaseDatabase.getInstance().getReference("News").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {

                    // Cleared first so that a repeated callback replaces the list rather than
                    // appending to it.
                    newsItems.clear();

                    // walk over the children of the snapshot
                    for (DataSnapshot child : snapshot.getChildren()) {
                        NewsItem newsItem = new NewsItem();

                        // String.valueOf turns a missing child into the text "null", so an entry
                        // without "t" shows that word as its title.
                        newsItem.title = String.valueOf(child.child("t").getValue());
                        newsItem.summary = String.valueOf(child.child("s").getValue());
                        newsItem.content = String.valueOf(child.child("c").getValue());
                        newsItem.image = String.valueOf(child.child("i").getValue());

                        newsItems.add(newsItem);
                    }

                    // A new adapter and layout manager are set on every snapshot, rather than the
                    // existing adapter being updated.
                    NewsAdapter newsAdapter = new NewsAdapter(newsItems, getActivity());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setNestedScrollingEnabled(false);
                    // also switch off nested scrolling through the compat helper
                    ViewCompat.setNestedScrollingEnabled(recyclerView, false);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(newsAdapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    // tell the adapter that its data changed
                    newsAdapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);

                }

                // A failed read hides the progress bar, leaving the list empty.
                @Override
                public void onCancelled(DatabaseError error) {
                    progressBar.setVisibility(View.GONE);
                }
            });


        }
    }

}
