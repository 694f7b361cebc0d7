/*
 * Builds a player's profile screen: a toolbar titled with a fixed prefix plus the app_name string,
 * and a two-page pager of info and bowling fragments joined to a tab strip. The back key and the
 * up arrow both finish the activity.
 */
package com.galreno.cricketlive.livecricketscore;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.player.PlayerBowlingFragment;
import app.player.PlayerInfoFragment;
import app.toolbar.ToolbarSetup;

import com.google.android.material.tabs.TabLayout;

/**
 * Screen of one player: profile and bowling figures in tabs. Both pages read the extra
 * "player_id" from this activity's intent.
 */
public class Player_Details extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Back ends the activity directly through finish instead of the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_details);

        View view = this.findViewById(android.R.id.content);
        ToolbarSetup.setup(view, "Player Profile | " + getString(R.string.app_name), this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.player_pager);
        viewPager.setAdapter(new PlayerPagerAdapter(getSupportFragmentManager()));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.player_tabs);
        // The tab titles are taken from the adapter's page titles, so the adapter is set first.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public class PlayerPagerAdapter extends FragmentPagerAdapter {

        public PlayerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 is bowling; 0 and any other position give the info fragment.
            if (position == 1) {
                return new PlayerBowlingFragment();
            }
            return new PlayerInfoFragment();
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            // The titles follow getItem's order; other positions get null.
            switch (pos) {
                case 0:
                    return "Info";

                case 1:
                    return "Bowling";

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
