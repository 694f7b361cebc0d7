/*
 * On a pull-to-refresh, creates a new ScorecardFragment.ScorecardLoader and runs it on a one-off
 * single-thread executor, but only when called on the main thread. The spinner is then stopped at
 * once without waiting for the load to finish.
 */
package app.live.score;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ScorecardFragment fragment;

    public RefreshListener(ScorecardFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onRefresh() {
        try {
            // ScorecardLoader is an inner class, so it must be created through the fragment
            // instance.
            ScorecardFragment.ScorecardLoader thread = fragment.new ScorecardLoader();
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(thread);
                executor.shutdown();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.swipeRefresh.setRefreshing(false);
    }
}
