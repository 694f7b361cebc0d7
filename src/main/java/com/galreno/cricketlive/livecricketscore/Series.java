/*
 * Builds a series screen. The series name from the "name" extra becomes the toolbar title, and the
 * matches and points-table fragments are shown in a tabbed pager. The name stays in a public field
 * after onCreate. Back and up both finish the activity.
 */
package com.galreno.cricketlive.livecricketscore;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.series2.SeriesMatchesFragment;
import app.series2.SeriesPointTableFragment;
import app.toolbar.ToolbarSetup;

import com.google.android.material.tabs.TabLayout;

/**
 * Screen of one series: its matches and its points table in tabs. The title is the extra "name";
 * both pages read the extra "id" from this activity's intent.
 */
public class Series extends AppCompatActivity {

    /**
     * Null until onCreate reads it, and it stays null when the intent has no extras or no "name"
     * key; ToolbarSetup then receives a null title.
     */
    public String seriesName;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);

        Bundle bundle = getIntent().getExtras();
        // A launch without extras skips this, leaving seriesName null.
        if (bundle != null) {
            seriesName = bundle.getString("name");
        }
        View view = findViewById(android.R.id.content);
        ToolbarSetup.setup(view, seriesName, this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.series_pager);
        viewPager.setAdapter(new SeriesPagerAdapter(getSupportFragmentManager()));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.series_tabs);
        // The tab titles are taken from the adapter's page titles, so the adapter is set first.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public class SeriesPagerAdapter extends FragmentPagerAdapter {

        public SeriesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 is the points table; 0 and any other position give the matches list.
            if (position == 1) {
                return new SeriesPointTableFragment();
            }
            return new SeriesMatchesFragment();
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            // The titles follow getItem's order; other positions get null.
            switch (pos) {
                case 0:
                    return "Matches";

                case 1:
                    return "Points Table";

            }
            return null;
        }

        @Override
        public int getCount() {
            // Two pages, at positions 0 and 1.
            return 2;
        }
    }
}
