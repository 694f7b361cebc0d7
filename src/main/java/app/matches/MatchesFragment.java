/*
 * Hosts two tabs, recent and upcoming matches, in a ViewPager linked to a TabLayout, plus a share
 * button that sends a plain-text message about the app. The pager's adapter creates a fresh tab
 * fragment per position. Its getCount, getItem and getPageTitle agree on positions 0 and 1.
 */
package app.matches;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.matches2.RecentFragment;
import app.matches2.UpcomingMatchesFragment;

import com.galreno.cricketlive.livecricketscore.R;
import com.google.android.material.tabs.TabLayout;

public class MatchesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_matches, container, false);

        // The adapter is built on the child fragment manager, so the tab fragments belong to this
        // fragment rather than to the activity.
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.container2);
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String strText="Worlds Fastest Cricket Live Line App\n" +
                        "\n" +
                        "Available on Play Store for Free\n" +
                        "\n" +
                        "https://play.google.com/store/apps/details?id=com.example.sportsapp";
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)+"\n\n"+strText);
                sendIntent.setType("text/plain");
                // FLAG_ACTIVITY_NEW_TASK lets the receiving app start outside this activity's
                // task.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(sendIntent);
            }
        });

        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        MatchesPagerAdapter adapter = new MatchesPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
    }

    public class MatchesPagerAdapter extends FragmentPagerAdapter {

        public MatchesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f;
            // Positions past 1 fall to the default and get a RecentFragment, though getCount keeps
            // the pager at 0 and 1.
            switch (position) {
                case 0:
                    f =new RecentFragment();
                    break;

                case 1:
                f =new UpcomingMatchesFragment();
                break;


                default:
                    f =new RecentFragment();
                    break;
            }
            return f;
        }

        @Override
        public CharSequence getPageTitle(int pos) {

            // Any other position gets a null title, which leaves that tab unlabeled.
            switch (pos) {
                case 0:
                    return "Recent Details";

                case 1:
                    return "Upcoming Details";

            }
            return null;
        }

        @Override
        public int getCount() {
            // Fixed at two; adding a tab needs matching cases in getItem and getPageTitle.
            return 2;
        }
    }
}
