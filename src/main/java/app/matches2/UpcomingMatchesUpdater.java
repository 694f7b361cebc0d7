/*
 * Binds the fragment's upcomingMatches to its RecyclerView with a new adapter and a vertical
 * layout manager, then hides the progress bar. Unlike RecentMatchesUpdater, it keeps the feed
 * order.
 */
package app.matches2;

import androidx.recyclerview.widget.DefaultItemAnimator;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import upcoming.adapter.UpcomingAdapter;

public class UpcomingMatchesUpdater implements Runnable {
    private final UpcomingMatchesFragment fragment;

    public UpcomingMatchesUpdater(UpcomingMatchesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        UpcomingAdapter upcomingAdapter = new UpcomingAdapter(fragment.upcomingMatches, fragment.getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity());
        fragment.recyclerView.setLayoutManager(layoutManager);
        fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
        fragment.recyclerView.setAdapter(upcomingAdapter);
        // tell the adapter that its data changed
        upcomingAdapter.notifyDataSetChanged();
        // Hidden last, after the adapter is set, so the bar stays up until the list is bound.
        fragment.progressBar.setVisibility(View.GONE);

    }
}
