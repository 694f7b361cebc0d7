/*
 * Binds the fragment's recentMatches to its RecyclerView on the UI thread and hides the progress
 * bar. It first reverses the shared list in place, so the feed entries appear last-first, and it
 * builds a new adapter and layout manager on each run.
 */
package app.matches2;

import androidx.recyclerview.widget.DefaultItemAnimator;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import recent.adapter.RecentAdapter;

import java.util.Collections;

public class RecentMatchesUpdater implements Runnable {
    private final RecentFragment fragment;

    public RecentMatchesUpdater(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run() {
        // Reverses the fragment's own list, so the order the adapter and any later reader see is
        // the reversed one.
        Collections.reverse(fragment.recentMatches);
        RecentAdapter recentMatchesAdapter = new RecentAdapter(fragment.recentMatches, fragment.getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity());
        fragment.recyclerView.setLayoutManager(layoutManager);
        fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
        fragment.recyclerView.setAdapter(recentMatchesAdapter);
        // tell the adapter that its data changed
        recentMatchesAdapter.notifyDataSetChanged();
        fragment.progressBar.setVisibility(View.GONE);

    }
}
