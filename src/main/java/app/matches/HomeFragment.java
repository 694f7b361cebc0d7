/*
 * Shows a home screen that loads live match summaries and then the newest news entries from
 * Firebase, filling a swipeable pager of match cards and a news list. onViewCreated binds the
 * views and hands a MatchLoadThread to a single-thread executor. Its one-shot read builds
 * MatchInfo entries, sorts them and binds the pager, and only then starts a NewsLoadThread. The
 * news read stays registered and rebuilds the list on each change, and it is the only place that
 * hides the spinner and reveals the content. The listener it returns is kept in a field so
 * onDestroyView can detach it.
 */
package app.matches;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.featured.FeaturedAdapter;
import app.featured.MatchInfo;
import app.news.adapter.NewsAdapter;
import app.news.adapter.NewsItem;

import com.galreno.cricketlive.livecricketscore.R;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.firebase.client.ValueEventListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeFragment extends Fragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ProgressBar progressBar;
    /**
     * Cleared at the start of each match read so a repeated read replaces the entries instead of
     * appending them. The same list instance is handed to FeaturedAdapter.
     */
    public final List<MatchInfo> matches = new ArrayList<>();
    public ScrollView scrollView;
    public RelativeLayout dataLayout;
    public RecyclerView newsList;
    /**
     * Cleared on each news change and then refilled, so it holds only the entries of the latest
     * snapshot.
     */
    public final List<NewsItem> newsItems = new ArrayList<>();
    /**
     * Stays null until NewsLoadThread registers its listener, which is why onDestroyView checks it
     * before removing.
     */
    public com.google.firebase.database.ValueEventListener newsListener;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The database callbacks below read these fields, so they must be assigned before the
        // match load is started at the end of this method.
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);
        progressBar = view.findViewById(R.id.progress);
        newsList = view.findViewById(R.id.recycler_news);
        dataLayout = view.findViewById(R.id.data_layout);
        scrollView = view.findViewById(R.id.scrollView);

        View share = view.findViewById(R.id.share);

        // Sends a plain-text ACTION_SEND intent made of the app name followed by a fixed
        // promotional line and store link.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                String shareBodyText = (getString(R.string.app_name)) + "\n\nWorlds Fastest Cricket Live Line App\n\nAvailable on Play Store for Free\n\nhttps://play.google.com/store/apps/details?id=com.example.app";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                sharingIntent.setType("text/plain");
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(sharingIntent);
            }
        });

        try {
            // MatchLoadThread is never started as a thread of its own; the executor calls its
            // run() as a Runnable on the executor's worker thread.
            Thread thread = new MatchLoadThread();
            // Fragment lifecycle callbacks run on the main thread, so this check passes here; if
            // it failed, nothing would be loaded and the spinner would stay up.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(thread);
                // shutdown accepts no new tasks but lets the one already submitted run to
                // completion, after which the worker thread ends.
                executor.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's news listener goes with it; a new view registers its own.
        if (newsListener != null) FirebaseDatabase.getInstance().getReference("News").removeEventListener(newsListener);
    }

    /**
     * Starts the single read of the live match list; the listener it registers does all the
     * parsing and UI binding when the data arrives.
     */
    public class MatchLoadThread extends Thread {

        @Override
        public void run() {
            // Lowers the priority of the executor's worker thread, which is the thread running
            // this code.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            String url = "https://live-scores.example/liveMatches/";
            Firebase f = new Firebase(url);
            // Ordering by the date child makes getChildren iterate the matches in ascending date
            // order, which the stable sort below keeps within each statusFlag group.
            Query que = f.orderByChild("date");
            que.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    String inning, type;
                    matches.clear();
                    // Each child is one match. Any exception while reading it, such as parseInt
                    // throwing on a non-numeric type or order, skips only that match and the loop
                    // goes on.
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        try {
                            // String.valueOf turns a missing child into the text null, so an
                            // absent inning or type never equals the values tested below.
                            inning = String.valueOf(ds.child("inning").getValue());
                            type = String.valueOf(ds.child("type").getValue());
                            // trim lets an inning stored with surrounding spaces, such as " 2",
                            // still select this branch.
                            if (inning.trim().equals("2")) {
                                // A second-innings type 0 match swaps the sides: team1 takes the
                                // 2-suffixed balls, score and wicket. For example score 150,
                                // wicket 3, score2 200, wicket2 8 give team1Score 200/8 and
                                // team2Score 150/3. Flags and names are not swapped.
                                if (type.equals("0")) {
                                    MatchInfo m = new MatchInfo();
                                    m.team1Balls = String.valueOf(ds.child("ballsdone2").getValue());
                                    m.team2Balls = String.valueOf(ds.child("ballsdone").getValue());
                                    // A missing score or wicket is concatenated as the text null,
                                    // giving for example null/null.
                                    m.team1Score = ds.child("score2").getValue() + "/" + ds.child("wicket2").getValue();
                                    m.team2Score = ds.child("score").getValue() + "/" + ds.child("wicket").getValue();
                                    m.team1Flag = String.valueOf(ds.child("flag1").getValue());
                                    m.team2Flag = String.valueOf(ds.child("flag2").getValue());
                                    m.team1Name = String.valueOf(ds.child("t1").getValue());
                                    m.team2Name = String.valueOf(ds.child("t2").getValue());

                                    m.matchId = String.valueOf(ds.getKey());
                                    m.status = String.valueOf(ds.child("status").getValue());
                                    m.seriesName = String.valueOf(ds.child("series_name").getValue());
                                    String.valueOf(ds.child("target").getValue());
                                    m.comment = String.valueOf(ds.child("comment").getValue());
                                    String.valueOf(ds.child("date").getValue());
                                    m.matchNumber = String.valueOf(ds.child("match_number").getValue());
                                    Integer.parseInt(String.valueOf(ds.child("order").getValue()));
                                    // The type must parse as an integer; it is the same text
                                    // already compared with 0 above.
                                    m.matchType = Integer.parseInt(type);
                                    // matches with the pattern 1 is true only when the whole
                                    // string is 1, so status 1 gives statusFlag 0 and any other
                                    // status, including a missing one, gives 1.
                                    if (!String.valueOf(ds.child("status").getValue()).matches("1"))
                                        m.statusFlag = 1;
                                    else
                                        m.statusFlag = 0;
                                    matches.add(m);
                                } else {

                                    // Any other second-innings type reads the unsuffixed keys for
                                    // team1 and the 2-suffixed keys for team2, the same as the
                                    // first-innings branch below.
                                    MatchInfo m = new MatchInfo();

                                    m.team1Balls = String.valueOf(ds.child("ballsdone").getValue());
                                    m.team2Balls = String.valueOf(ds.child("ballsdone2").getValue());
                                    m.team1Score = ds.child("score").getValue() + "/" + ds.child("wicket").getValue();
                                    m.team2Score = ds.child("score2").getValue() + "/" + ds.child("wicket2").getValue();
                                    m.team1Flag = String.valueOf(ds.child("flag1").getValue());
                                    m.team2Flag = String.valueOf(ds.child("flag2").getValue());

                                    m.team1Name = String.valueOf(ds.child("t1").getValue());
                                    m.team2Name = String.valueOf(ds.child("t2").getValue());
                                    m.matchId = String.valueOf(ds.getKey());
                                    m.status = String.valueOf(ds.child("status").getValue());
                                    m.seriesName = String.valueOf(ds.child("series_name").getValue());
                                    String.valueOf(ds.child("target").getValue());
                                    m.comment = String.valueOf(ds.child("comment").getValue());
                                    String.valueOf(ds.child("date").getValue());
                                    m.matchNumber = String.valueOf(ds.child("match_number").getValue());
                                    Integer.parseInt(String.valueOf(ds.child("order").getValue()));
                                    m.matchType = Integer.parseInt(type);
                                    if (!String.valueOf(ds.child("status").getValue()).matches("1"))
                                        m.statusFlag = 1;
                                    else
                                        m.statusFlag = 0;
                                    matches.add(m);
                                }
                            } else {

                                // Every entry whose inning is not 2 is read with team1 on the
                                // unsuffixed keys, whatever its type.
                                MatchInfo m = new MatchInfo();

                                m.team1Balls = String.valueOf(ds.child("ballsdone").getValue());
                                m.team2Balls = String.valueOf(ds.child("ballsdone2").getValue());
                                m.team1Score = ds.child("score").getValue() + "/" + ds.child("wicket").getValue();
                                m.team2Score = ds.child("score2").getValue() + "/" + ds.child("wicket2").getValue();
                                m.team1Flag = String.valueOf(ds.child("flag1").getValue());
                                m.team2Flag = String.valueOf(ds.child("flag2").getValue());

                                m.team1Name = String.valueOf(ds.child("t1").getValue());
                                m.team2Name = String.valueOf(ds.child("t2").getValue());
                                m.matchId = String.valueOf(ds.getKey());
                                m.status = String.valueOf(ds.child("status").getValue());
                                m.seriesName = String.valueOf(ds.child("series_name").getValue());
                                String.valueOf(ds.child("target").getValue());
                                m.comment = String.valueOf(ds.child("comment").getValue());
                                String.valueOf(ds.child("date").getValue());
                                m.matchNumber = String.valueOf(ds.child("match_number").getValue());
                                Integer.parseInt(String.valueOf(ds.child("order").getValue()));
                                m.matchType = Integer.parseInt(type);
                                if (!String.valueOf(ds.child("status").getValue()).matches("1"))
                                    m.statusFlag = 1;
                                else
                                    m.statusFlag = 0;

                                matches.add(m);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The comparator orders by statusFlag, lower first. Collections.sort is stable,
                    // so entries are grouped by statusFlag and keep their date order within each
                    // group.
                    Collections.sort(matches, new Comparator<MatchInfo>() {
                        @Override
                        public int compare(MatchInfo o1, MatchInfo o2) {
                            // Example: statuses 0, 1, 2 arriving in date order give flags 1, 0, 1,
                            // so the sorted list holds the status 1 match first, then the status 0
                            // and status 2 matches in their date order.
                            int result = 0;
                            if (o2.statusFlag > o1.statusFlag)
                                result = -1;
                            else if (o2.statusFlag < o1.statusFlag)
                                result = 1;
                            return result;
                        }
                    });

                    // A new adapter is built from the sorted list on every read;
                    // setupWithViewPager then creates one tab per page the adapter reports.
                    PagerAdapter adapter = new FeaturedAdapter(matches, getActivity());
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);
                    adapter.notifyDataSetChanged();
                    // Returns the screen to the top once the pager content has changed.
                    scrollView.smoothScrollTo(0, 0);

                    try {
                        Thread thread = new NewsLoadThread();
                        // Callbacks from the Firebase Android client arrive on the main thread, so
                        // this check passes and the news load begins only after the matches are
                        // bound.
                        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(thread);
                            executor.shutdown();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    f.removeEventListener(this);
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    // A failed match read hides only the spinner; the data layout stays hidden and
                    // news is never requested.
                    progressBar.setVisibility(View.GONE);
                }

            });
        }

    }

    /**
     * Unlike the match read, the listener registered here stays attached and runs again on each
     * change to the newest news entries until onDestroyView removes it.
     */
    public class NewsLoadThread extends Thread {

        @Override
        public void run() {

            DatabaseReference newsRef = FirebaseDatabase.getInstance().getReference("News");
            // limit the query to the last 5 entries
            com.google.firebase.database.Query query = newsRef.limitToLast(5);
            // The callback fires once with the current data and again on every later change. Its
            // return value is stored so that onDestroyView can detach it.
            newsListener = query.addValueEventListener(new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                    newsItems.clear();
                    for (com.google.firebase.database.DataSnapshot newsSnapshot : snapshot.getChildren()) {
                        NewsItem newsItem = new NewsItem();
                        // The fields come from the single-letter keys t, s, c and i; a missing key
                        // becomes the text null through String.valueOf.
                        newsItem.title = String.valueOf(newsSnapshot.child("t").getValue());
                        newsItem.summary = String.valueOf(newsSnapshot.child("s").getValue());
                        newsItem.content = String.valueOf(newsSnapshot.child("c").getValue());
                        newsItem.image = String.valueOf(newsSnapshot.child("i").getValue());

                        newsItems.add(newsItem);
                    }
                    // A new adapter and layout manager are set on every change, so the list is
                    // rebuilt each time rather than updated in place.
                    NewsAdapter newsAdapter = new NewsAdapter(newsItems, getActivity());
                    LinearLayoutManager linear = new LinearLayoutManager(getActivity());
                    // Nested scrolling is switched off both on the view and through ViewCompat so
                    // the enclosing ScrollView receives the scroll gestures instead of the list.
                    newsList.setNestedScrollingEnabled(false);
                    ViewCompat.setNestedScrollingEnabled(newsList, false);
                    newsList.setLayoutManager(linear);
                    newsList.setItemAnimator(new DefaultItemAnimator());
                    newsList.setAdapter(newsAdapter);
                    newsList.setVisibility(View.VISIBLE);
                    newsAdapter.notifyDataSetChanged();
                    // The spinner is hidden and the content shown only here, after news arrives. A
                    // failed news read only hides the spinner.
                    progressBar.setVisibility(View.GONE);
                    dataLayout.setVisibility(View.VISIBLE);
                    scrollView.smoothScrollTo(0, 0);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

}
