/*
 * Builds the app's main screen: a pager of four fragments under a tab strip whose labels come from
 * the same adapter. The order is Home, Matches, News and More at positions 0 to 3. getItem,
 * getPageTitle and getCount must stay in step with each other.
 */
package com.galreno.cricketlive.livecricketscore;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.matches.HomeFragment;
import app.matches.MatchesFragment;
import app.matches.MoreFragment;
import app.matches.NewsFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * The main screen: Home, Matches, News and More in tabs over a pager.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tab titles are taken from the adapter's page titles, so this runs after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Home is the default branch, so both position 0 and any unlisted position give
            // HomeFragment.
            switch (position) {
                case 1:
                    return new MatchesFragment();
                case 2:
                    return new NewsFragment();
                case 3:
                    return new MoreFragment();
                default:
                    return new HomeFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to 3 gets a null title.
            switch (position) {
                case 0:
                    return "Home";
                case 1:
                    return "Matches";
                case 2:
                    return "News";
                case 3:
                    return "More";
            }
            return null;
        }

        @Override
        public int getCount() {
            // The page and tab count; positions 0 to 3 are the ones titled above.
            return 4;
        }
    }
}
