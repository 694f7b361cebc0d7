/*
 * Enables the scorecard's swipe-to-refresh only while its scroll view is at the very top (scrollY
 * 0), so a pull anywhere else scrolls the content instead of refreshing.
 */
package app.live.score;

import android.view.ViewTreeObserver;

public class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {

    public final ScorecardFragment fragment;

    public ScrollChangeListener(ScorecardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        if(fragment.scrollView.getScrollY() == 0) {
            fragment.swipeRefresh.setEnabled(true);
        } else {
            fragment.swipeRefresh.setEnabled(false);
        }
    }
}
