package com.galreno.cricketlive.livecricketscore;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.live.score.LiveLineFragment;
import app.toolbar.ToolbarSetup;

import com.google.android.material.tabs.TabLayout;

import live.match.detail.LiveMatchFragment;

/**
 * Detail screen of a finished match: the score and the match info in tabs. Both fragments read
 * the intent's extras ("id_match", and "from" = "recent" for the info tab's full match source).
 */
public class Recent_Details extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_details);

        View view = this.findViewById(android.R.id.content);
        // A fixed title, unlike Live_Line and Series, which take theirs from the intent.
        ToolbarSetup.setup(view, "Details | CS", this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(new RecentPagerAdapter(getSupportFragmentManager()));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tab titles are taken from the adapter's page titles, so this runs after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public class RecentPagerAdapter extends FragmentPagerAdapter {

        public RecentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 and the default give LiveMatchFragment, the score page. Position 1 gives
            // the info page.
            switch (position) {
                case 1:
                    // Live_Line uses the same fragment for its Info tab.
                    return new LiveLineFragment();
                default:
                    return new LiveMatchFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Score";
                case 1:
                    return "Info";
            }
            // Reached only for positions past getCount.
            return null;
        }

        @Override
        public int getCount() {
            // Must match the two titles in getPageTitle.
            return 2;
        }
    }
}
