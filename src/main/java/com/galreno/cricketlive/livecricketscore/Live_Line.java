/*
 * Builds the live-match screen: a toolbar titled from the intent's "title" extra, and a three-page
 * pager whose tabs read Live, Scorecard and Info. The adapter creates each page fragment new when
 * the pager asks for it. The up arrow finishes the activity.
 */
package com.galreno.cricketlive.livecricketscore;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.live.score.LiveLineFragment;
import app.live.score.LiveScoreFragment;
import app.live.score.ScorecardFragment;
import app.toolbar.ToolbarSetup;

import com.google.android.material.tabs.TabLayout;

/**
 * Live match screen: the live score, scorecard and info tabs of the match in the "id_match"
 * extra, titled from the "title" extra.
 */
public class Live_Line extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_line);

        // Stays empty when the intent has no extras; a bundle without a "title" key gives null
        // instead.
        String title = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
        }
        // ToolbarSetup looks up R.id.toolbar under the content root, so it must run after
        // setContentView.
        ToolbarSetup.setup(findViewById(android.R.id.content), title, this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(new LivePagerAdapter(getSupportFragmentManager()));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tab titles come from the adapter, so this runs after the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public class LivePagerAdapter extends FragmentPagerAdapter {

        public LivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0 and 1 give the live score and the scorecard. Every other position, which
         * with getCount of 3 means only 2, gets LiveLineFragment.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment f;
            switch (position) {
                case 0:
                    f = new LiveScoreFragment();
                    break;

                case 1:
                    f = new ScorecardFragment();
                    break;

                default:
                    f = new LiveLineFragment();
                    break;
            }
            return f;
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            // The titles must follow getItem's order; a position outside 0 to 2 gets a null title.
            switch (pos) {
                case 0:
                    return "Live";

                case 1:
                    return "Scorecard";

                case 2:
                    return "Info";

            }
            return null;
        }

        @Override
        public int getCount() {
            // Sets both the page count and the tab count; getItem and getPageTitle cover positions
            // 0 to 2.
            return 3;
        }
    }
}
