/*
 * Hides the given RecentFragment's progress bar; it is run on the UI thread when parsing the
 * recent feed fails.
 */
package app.matches2;

import android.view.View;

public class HideProgressRunnable implements Runnable {

    private final RecentFragment fragment;

    public HideProgressRunnable(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
