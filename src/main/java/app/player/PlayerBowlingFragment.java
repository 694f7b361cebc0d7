/*
 * Shows a player's bowling figures in four formats (test, odi, t20, ipl), with fourteen values for
 * each format. onViewCreated reads the player id from the hosting activity's intent, binds the 56
 * stat views and the three state views, then hands a BowlingStatsFetcher to a one-off executor.
 * The fetcher builds a Volley GET for the player's stats and queues it. Volley hands the response
 * back on the main thread, where each format's views are filled, or set to dashes when that
 * format's object or keys are missing. A network error, or a response without "bowling" → "stats",
 * shows the sorry layout instead.
 */
package app.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galreno.cricketlive.livecricketscore.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerBowlingFragment extends Fragment {

    /**
     * Starts as an empty string and is replaced by the "player_id" extra when the intent has
     * extras. Bundle.getString returns null when that key is absent, and the fetcher then queues
     * no request. When there are no extras, the empty string stays and is put into the request
     * path as it is.
     */
    public String playerId = "";

    public ProgressBar progressBar;
    public LinearLayout sorryLayout;
    public ScrollView scrollLayout;
    /**
     * Each format has fourteen views. Each one is filled from the JSON key of the same name,
     * except Economy, which reads "eco", StrikeRate, which reads "sr", and Fours, Fives and Tens,
     * which read "4w", "5w" and "10w".
     */
    public TextView testMatches, testRuns, testInnings, testStrikeRate;
    public TextView testBalls, testWickets, testMaidens, testTens, testFours;
    public TextView testFives, testAvg, testEconomy, testBbi, testBbm;
    public TextView odiMatches, odiRuns, odiInnings, odiStrikeRate;
    public TextView odiBalls, odiWickets, odiMaidens, odiTens, odiFours;
    public TextView odiFives, odiAvg, odiEconomy, odiBbi, odiBbm;
    public TextView t20Matches, t20Runs, t20Innings, t20StrikeRate;
    public TextView t20Balls, t20Wickets, t20Maidens, t20Tens, t20Fours;
    public TextView t20Fives, t20Avg, t20Economy, t20Bbi, t20Bbm;
    public TextView iplMatches, iplRuns, iplInnings, iplStrikeRate;
    public TextView iplBalls, iplWickets, iplMaidens, iplTens, iplFours;
    public TextView iplFives, iplAvg, iplEconomy, iplBbi, iplBbm;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			return inflater.inflate(R.layout.fragment_players_bowling, container, false);

	}

    @SuppressLint("NewApi")
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
		// getActivity() is the host activity, so the id comes from the intent that started the
		// activity, not from fragment arguments.
		Intent intent = getActivity().getIntent();
		Bundle extras = intent.getExtras();
		if (extras!=null){
			playerId = extras.getString("player_id");
		}
		// The response listener writes into these fields when the reply arrives, so all of them
		// must be bound before the fetcher is queued at the end of this method.
		testMatches = (TextView) view.findViewById(R.id.test_matches);
		odiMatches = (TextView) view.findViewById(R.id.odi_matches);
		t20Matches = (TextView) view.findViewById(R.id.t20_matches);
		iplMatches = (TextView) view.findViewById(R.id.ipl_matches);
		testInnings = (TextView) view.findViewById(R.id.test_inn);
		odiInnings = (TextView) view.findViewById(R.id.odi_inn);
		t20Innings = (TextView) view.findViewById(R.id.t20_inn);
		iplInnings = (TextView) view.findViewById(R.id.ipl_inn);
		testRuns = (TextView) view.findViewById(R.id.test_runs);
		odiRuns = (TextView) view.findViewById(R.id.odi_runs);
		t20Runs = (TextView) view.findViewById(R.id.t20_runs);
		iplRuns = (TextView) view.findViewById(R.id.ipl_runs);
		testBalls = (TextView) view.findViewById(R.id.test_balls);
		odiBalls = (TextView) view.findViewById(R.id.odi_balls);
		t20Balls = (TextView) view.findViewById(R.id.t20_balls);
		iplBalls = (TextView) view.findViewById(R.id.ipl_balls);
		testMaidens = (TextView) view.findViewById(R.id.test_maidens);
		odiMaidens = (TextView) view.findViewById(R.id.odi_maidens);
		t20Maidens = (TextView) view.findViewById(R.id.t20_maidens);
		iplMaidens = (TextView) view.findViewById(R.id.ipl_maidens);
		testWickets = (TextView) view.findViewById(R.id.test_wickets);
		odiWickets = (TextView) view.findViewById(R.id.odi_wickets);
		t20Wickets = (TextView) view.findViewById(R.id.t20_wickets);
		iplWickets = (TextView) view.findViewById(R.id.ipl_wickets);
		testAvg = (TextView) view.findViewById(R.id.test_avg);
		odiAvg = (TextView) view.findViewById(R.id.odi_avg);
		t20Avg = (TextView) view.findViewById(R.id.t20_avg);
		iplAvg = (TextView) view.findViewById(R.id.ipl_avg);
		testEconomy = (TextView) view.findViewById(R.id.test_eco);
		odiEconomy = (TextView) view.findViewById(R.id.odi_eco);
		t20Economy = (TextView) view.findViewById(R.id.t20_eco);
		iplEconomy = (TextView) view.findViewById(R.id.ipl_eco);
		testStrikeRate = (TextView) view.findViewById(R.id.test_sr);
		odiStrikeRate = (TextView) view.findViewById(R.id.odi_sr);
		t20StrikeRate = (TextView) view.findViewById(R.id.t20_sr);
		iplStrikeRate = (TextView) view.findViewById(R.id.ipl_sr);
		testBbi = (TextView) view.findViewById(R.id.test_bbi);
		odiBbi = (TextView) view.findViewById(R.id.odi_bbi);
		t20Bbi = (TextView) view.findViewById(R.id.t20_bbi);
		iplBbi = (TextView) view.findViewById(R.id.ipl_bbi);
		testBbm = (TextView) view.findViewById(R.id.test_bbm);
		odiBbm = (TextView) view.findViewById(R.id.odi_bbm);
		t20Bbm = (TextView) view.findViewById(R.id.t20_bbm);
		iplBbm = (TextView) view.findViewById(R.id.ipl_bbm);
		testFours = (TextView) view.findViewById(R.id.test_4w);
		odiFours = (TextView) view.findViewById(R.id.odi_4w);
		t20Fours = (TextView) view.findViewById(R.id.t20_4w);
		iplFours = (TextView) view.findViewById(R.id.ipl_4w);
		testFives = (TextView) view.findViewById(R.id.test_5w);
		odiFives = (TextView) view.findViewById(R.id.odi_5w);
		t20Fives = (TextView) view.findViewById(R.id.t20_5w);
		iplFives = (TextView) view.findViewById(R.id.ipl_5w);
		testTens = (TextView) view.findViewById(R.id.test_10w);
		odiTens = (TextView) view.findViewById(R.id.odi_10w);
		t20Tens = (TextView) view.findViewById(R.id.t20_10w);
		iplTens = (TextView) view.findViewById(R.id.ipl_10w);

        // The progress bar is shown while loading. The scroll view is revealed on success, and the
        // sorry layout is revealed on a network error or a response without the stats.
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
		scrollLayout = (ScrollView) view.findViewById(R.id.layout);
		sorryLayout = (LinearLayout) view.findViewById(R.id.sorry_layout);

		// Building the fetcher here runs its field initializer, and that initializer calls
		// requireActivity(). It would throw if the fragment were not attached, which is why it is
		// built in onViewCreated.
		BowlingStatsFetcher statsFetcher = new BowlingStatsFetcher();
		// The fetch is queued only when this runs on the main thread. On any other thread no
		// request is made and the view is left as inflated.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
		    // A new single-thread executor is created on each view creation and is shut down once
		    // the fetch is queued.
		    ExecutorService service = Executors.newSingleThreadExecutor();
		    // The fetcher is a Thread subclass but is used only as a Runnable, so its run()
		    // executes on the executor's worker thread and start() is never called.
		    service.execute(statsFetcher);
		    // shutdown() does not cancel the task already submitted. It only stops the executor
		    // from taking more work, so the worker ends once run() returns.
		    service.shutdown();
        }
    }

	/**
	 * An inner, non-static class, so it reads playerId and the view fields of the enclosing
	 * fragment instance. It also holds a reference to that fragment until run() finishes.
	 */
	public class BowlingStatsFetcher extends Thread {
	    // Taken when the fetcher is made in onViewCreated, while the fragment is attached.
	    private final Context context = requireActivity().getApplicationContext();
	    @Override
	    @SuppressLint("NewApi")
		public void run() {

            // The priority change applies only to the calling thread, here the executor's worker,
            // and not to Volley's own network threads.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);


			// Stays null when playerId is null, and the queueing step below checks this before
			// adding anything.
			JsonObjectRequest playerInfoRequest = null;
			if (playerId != null) {


				// The literal "{id}" placeholder is filled by plain text replacement, with no URL
				// encoding of the id.
				String playerInfoUrl = "http://mapps.cricbuzz.com/cricbuzz-android/stats/player/{id}";
				playerInfoUrl = playerInfoUrl.replace("{id}", playerId);

				// A null request body with GET sends no body. Volley delivers both listeners on
				// the main thread by default, which is what lets them call setText and
				// setVisibility directly.
				playerInfoRequest = new JsonObjectRequest(
						Request.Method.GET,
						playerInfoUrl,
						null,
						new Response.Listener<JSONObject>() {
							@SuppressLint("WrongConstant")
							@Override
							public void onResponse(JSONObject response) {


								// Only JSONException reaches the outer handler. Each format block
								// below catches any Exception itself, so a missing format or key
								// normally gives dashes rather than the sorry layout.
								try {
									// The response must contain "bowling" → "stats". If either is
									// missing, the JSONException is caught at the bottom: nothing
									// is filled and the sorry layout is shown.
									JSONObject statsJSON = response.getJSONObject("bowling").getJSONObject("stats");
									try{
										// getString throws JSONException when the key is missing
										// and turns a numeric value into text, for example 45
										// becomes "45".
										JSONObject testJSON = statsJSON.getJSONObject("test");
										testMatches.setText(testJSON.getString("matches"));
										testInnings.setText(testJSON.getString("innings"));
										testRuns.setText(testJSON.getString("runs"));
										testBalls.setText(testJSON.getString("balls"));
										testMaidens.setText(testJSON.getString("maidens"));
										testWickets.setText(testJSON.getString("wickets"));
										testAvg.setText(testJSON.getString("avg"));
										testEconomy.setText(testJSON.getString("eco"));
										testStrikeRate.setText(testJSON.getString("sr"));
										testBbi.setText(testJSON.getString("bbi"));
										testBbm.setText(testJSON.getString("bbm"));
										testFours.setText(testJSON.getString("4w"));
										testFives.setText(testJSON.getString("5w"));
										testTens.setText(testJSON.getString("10w"));
									}catch (Exception e){
										// Every test view is reset, including ones already filled
										// before the failure. For example, if "matches" through
										// "sr" are present but "bbi" is missing, nine views are
										// set and then all fourteen become "-".
										testMatches.setText("-");
										testInnings.setText("-");
										testRuns.setText("-");
										testBalls.setText("-");
										testMaidens.setText("-");
										testWickets.setText("-");
										testAvg.setText("-");
										testEconomy.setText("-");
										testStrikeRate.setText("-");
										testBbi.setText("-");
										testBbm.setText("-");
										testFours.setText("-");
										testFives.setText("-");
										testTens.setText("-");
										// This lookup sits inside a catch block, so a failure here
										// is not caught locally. A missing "odi" leaves through
										// the outer JSONException handler, which shows the sorry
										// layout and skips every later block.
										JSONObject odiJSON = statsJSON.getJSONObject("odi");
										odiMatches.setText(odiJSON.getString("matches"));
										odiInnings.setText(odiJSON.getString("innings"));
										odiRuns.setText(odiJSON.getString("runs"));
										odiBalls.setText(odiJSON.getString("balls"));
										odiMaidens.setText(odiJSON.getString("maidens"));
										odiWickets.setText(odiJSON.getString("wickets"));
										odiAvg.setText(odiJSON.getString("avg"));
										odiEconomy.setText(odiJSON.getString("eco"));
										odiStrikeRate.setText(odiJSON.getString("sr"));
										odiBbi.setText(odiJSON.getString("bbi"));
										odiBbm.setText(odiJSON.getString("bbm"));
										odiFours.setText(odiJSON.getString("4w"));
										odiFives.setText(odiJSON.getString("5w"));
										odiTens.setText(odiJSON.getString("10w"));
										JSONObject t20JSON = statsJSON.getJSONObject("t20");
										t20Matches.setText(t20JSON.getString("matches"));
										t20Innings.setText(t20JSON.getString("innings"));
										t20Runs.setText(t20JSON.getString("runs"));
										t20Balls.setText(t20JSON.getString("balls"));
										t20Maidens.setText(t20JSON.getString("maidens"));
										t20Wickets.setText(t20JSON.getString("wickets"));
										t20Avg.setText(t20JSON.getString("avg"));
										t20Economy.setText(t20JSON.getString("eco"));
										t20StrikeRate.setText(t20JSON.getString("sr"));
										t20Bbi.setText(t20JSON.getString("bbi"));
										t20Bbm.setText(t20JSON.getString("bbm"));
										t20Fours.setText(t20JSON.getString("4w"));
										t20Fives.setText(t20JSON.getString("5w"));
										t20Tens.setText(t20JSON.getString("10w"));
										JSONObject iplJSON = statsJSON.getJSONObject("ipl");
										iplMatches.setText(iplJSON.getString("matches"));
										iplInnings.setText(iplJSON.getString("innings"));
										iplRuns.setText(iplJSON.getString("runs"));
										iplBalls.setText(iplJSON.getString("balls"));
										iplMaidens.setText(iplJSON.getString("maidens"));
										iplWickets.setText(iplJSON.getString("wickets"));
										iplAvg.setText(iplJSON.getString("avg"));
										iplEconomy.setText(iplJSON.getString("eco"));
										iplStrikeRate.setText(iplJSON.getString("sr"));
										iplBbi.setText(iplJSON.getString("bbi"));
										iplBbm.setText(iplJSON.getString("bbm"));
										iplFours.setText(iplJSON.getString("4w"));
										iplFives.setText(iplJSON.getString("5w"));
										iplTens.setText(iplJSON.getString("10w"));
										// The ipl values set just above are overwritten with
										// dashes straight away; the ipl block at the end sets them
										// again.
										iplMatches.setText("-");
										iplInnings.setText("-");
										iplRuns.setText("-");
										iplBalls.setText("-");
										iplMaidens.setText("-");
										iplWickets.setText("-");
										iplAvg.setText("-");
										iplEconomy.setText("-");
										iplStrikeRate.setText("-");
										iplBbi.setText("-");
										iplBbm.setText("-");
										iplFours.setText("-");
										iplFives.setText("-");
										iplTens.setText("-");
										// Reveals the stats early, but only on this path. The same
										// two visibility calls run again once all four blocks
										// finish.
										progressBar.setVisibility(View.GONE);
										scrollLayout.setVisibility(View.VISIBLE);
									}
									try {
										// Runs on every path that gets past the test block, so odi
										// values written in the test catch above are written a
										// second time with the same data.
										JSONObject odiJSON = statsJSON.getJSONObject("odi");
										odiMatches.setText(odiJSON.getString("matches"));
										odiInnings.setText(odiJSON.getString("innings"));
										odiRuns.setText(odiJSON.getString("runs"));
										odiBalls.setText(odiJSON.getString("balls"));
										odiMaidens.setText(odiJSON.getString("maidens"));
										odiWickets.setText(odiJSON.getString("wickets"));
										odiAvg.setText(odiJSON.getString("avg"));
										odiEconomy.setText(odiJSON.getString("eco"));
										odiStrikeRate.setText(odiJSON.getString("sr"));
										odiBbi.setText(odiJSON.getString("bbi"));
										odiBbm.setText(odiJSON.getString("bbm"));
										odiFours.setText(odiJSON.getString("4w"));
										odiFives.setText(odiJSON.getString("5w"));
										odiTens.setText(odiJSON.getString("10w"));
									}catch (Exception e){
										// As with test, a partial odi fill is wiped to dashes
										// before the catch moves on to t20 and ipl without local
										// guards.
										odiMatches.setText("-");
										odiInnings.setText("-");
										odiRuns.setText("-");
										odiBalls.setText("-");
										odiMaidens.setText("-");
										odiWickets.setText("-");
										odiAvg.setText("-");
										odiEconomy.setText("-");
										odiStrikeRate.setText("-");
										odiBbi.setText("-");
										odiBbm.setText("-");
										odiFours.setText("-");
										odiFives.setText("-");
										odiTens.setText("-");
										// An exception from this unguarded t20 lookup goes
										// straight to the outer handler, leaving the odi dashes in
										// place and showing the sorry layout.
										JSONObject t20JSON = statsJSON.getJSONObject("t20");
										t20Matches.setText(t20JSON.getString("matches"));
										t20Innings.setText(t20JSON.getString("innings"));
										t20Runs.setText(t20JSON.getString("runs"));
										t20Balls.setText(t20JSON.getString("balls"));
										t20Maidens.setText(t20JSON.getString("maidens"));
										t20Wickets.setText(t20JSON.getString("wickets"));
										t20Avg.setText(t20JSON.getString("avg"));
										t20Economy.setText(t20JSON.getString("eco"));
										t20StrikeRate.setText(t20JSON.getString("sr"));
										t20Bbi.setText(t20JSON.getString("bbi"));
										t20Bbm.setText(t20JSON.getString("bbm"));
										t20Fours.setText(t20JSON.getString("4w"));
										t20Fives.setText(t20JSON.getString("5w"));
										t20Tens.setText(t20JSON.getString("10w"));
										JSONObject iplJSON = statsJSON.getJSONObject("ipl");
										iplMatches.setText(iplJSON.getString("matches"));
										iplInnings.setText(iplJSON.getString("innings"));
										iplRuns.setText(iplJSON.getString("runs"));
										iplBalls.setText(iplJSON.getString("balls"));
										iplMaidens.setText(iplJSON.getString("maidens"));
										iplWickets.setText(iplJSON.getString("wickets"));
										iplAvg.setText(iplJSON.getString("avg"));
										iplEconomy.setText(iplJSON.getString("eco"));
										iplStrikeRate.setText(iplJSON.getString("sr"));
										iplBbi.setText(iplJSON.getString("bbi"));
										iplBbm.setText(iplJSON.getString("bbm"));
										iplFours.setText(iplJSON.getString("4w"));
										iplFives.setText(iplJSON.getString("5w"));
										iplTens.setText(iplJSON.getString("10w"));
										iplMatches.setText("-");
										iplInnings.setText("-");
										iplRuns.setText("-");
										iplBalls.setText("-");
										iplMaidens.setText("-");
										iplWickets.setText("-");
										iplAvg.setText("-");
										iplEconomy.setText("-");
										iplStrikeRate.setText("-");
										iplBbi.setText("-");
										iplBbm.setText("-");
										iplFours.setText("-");
										iplFives.setText("-");
										iplTens.setText("-");
										progressBar.setVisibility(View.GONE);
										scrollLayout.setVisibility(View.VISIBLE);
									}
									try {
										// A missing "t20" or any t20 key falls into the catch
										// below. The ipl block after it still runs either way.
										JSONObject t20JSON = statsJSON.getJSONObject("t20");
										t20Matches.setText(t20JSON.getString("matches"));
										t20Innings.setText(t20JSON.getString("innings"));
										t20Runs.setText(t20JSON.getString("runs"));
										t20Balls.setText(t20JSON.getString("balls"));
										t20Maidens.setText(t20JSON.getString("maidens"));
										t20Wickets.setText(t20JSON.getString("wickets"));
										t20Avg.setText(t20JSON.getString("avg"));
										t20Economy.setText(t20JSON.getString("eco"));
										t20StrikeRate.setText(t20JSON.getString("sr"));
										t20Bbi.setText(t20JSON.getString("bbi"));
										t20Bbm.setText(t20JSON.getString("bbm"));
										t20Fours.setText(t20JSON.getString("4w"));
										t20Fives.setText(t20JSON.getString("5w"));
										t20Tens.setText(t20JSON.getString("10w"));
									}catch (Exception e){
										// All fourteen t20 views become dashes before the catch
										// goes on to read "ipl" outside any local try.
										t20Matches.setText("-");
										t20Innings.setText("-");
										t20Runs.setText("-");
										t20Balls.setText("-");
										t20Maidens.setText("-");
										t20Wickets.setText("-");
										t20Avg.setText("-");
										t20Economy.setText("-");
										t20StrikeRate.setText("-");
										t20Bbi.setText("-");
										t20Bbm.setText("-");
										t20Fours.setText("-");
										t20Fives.setText("-");
										t20Tens.setText("-");
										// A failure here in the t20 catch ends the listener
										// through the outer handler. The final ipl block and the
										// closing reveal then do not run.
										JSONObject iplJSON = statsJSON.getJSONObject("ipl");
										iplMatches.setText(iplJSON.getString("matches"));
										iplInnings.setText(iplJSON.getString("innings"));
										iplRuns.setText(iplJSON.getString("runs"));
										iplBalls.setText(iplJSON.getString("balls"));
										iplMaidens.setText(iplJSON.getString("maidens"));
										iplWickets.setText(iplJSON.getString("wickets"));
										iplAvg.setText(iplJSON.getString("avg"));
										iplEconomy.setText(iplJSON.getString("eco"));
										iplStrikeRate.setText(iplJSON.getString("sr"));
										iplBbi.setText(iplJSON.getString("bbi"));
										iplBbm.setText(iplJSON.getString("bbm"));
										iplFours.setText(iplJSON.getString("4w"));
										iplFives.setText(iplJSON.getString("5w"));
										iplTens.setText(iplJSON.getString("10w"));
										iplMatches.setText("-");
										iplInnings.setText("-");
										iplRuns.setText("-");
										iplBalls.setText("-");
										iplMaidens.setText("-");
										iplWickets.setText("-");
										iplAvg.setText("-");
										iplEconomy.setText("-");
										iplStrikeRate.setText("-");
										iplBbi.setText("-");
										iplBbm.setText("-");
										iplFours.setText("-");
										iplFives.setText("-");
										iplTens.setText("-");
										progressBar.setVisibility(View.GONE);
										scrollLayout.setVisibility(View.VISIBLE);
									}
									// Like the blocks above, a missing "ipl" or any of its keys
									// shows dashes and the final reveal still runs.
									try {
									// This is the only ipl read whose values are kept. The ipl
									// reads in the catch blocks above are always overwritten with
									// dashes before this point.
									JSONObject iplJSON = statsJSON.getJSONObject("ipl");
									iplMatches.setText(iplJSON.getString("matches"));
									iplInnings.setText(iplJSON.getString("innings"));
									iplRuns.setText(iplJSON.getString("runs"));
									iplBalls.setText(iplJSON.getString("balls"));
									iplMaidens.setText(iplJSON.getString("maidens"));
									iplWickets.setText(iplJSON.getString("wickets"));
									iplAvg.setText(iplJSON.getString("avg"));
									iplEconomy.setText(iplJSON.getString("eco"));
									iplStrikeRate.setText(iplJSON.getString("sr"));
									iplBbi.setText(iplJSON.getString("bbi"));
									iplBbm.setText(iplJSON.getString("bbm"));
									iplFours.setText(iplJSON.getString("4w"));
									iplFives.setText(iplJSON.getString("5w"));
									iplTens.setText(iplJSON.getString("10w"));
									}catch (Exception e){
									// Resets all fourteen ipl views, so a partial ipl fill never
									// stays on screen.
									iplMatches.setText("-");
									iplInnings.setText("-");
									iplRuns.setText("-");
									iplBalls.setText("-");
									iplMaidens.setText("-");
									iplWickets.setText("-");
									iplAvg.setText("-");
									iplEconomy.setText("-");
									iplStrikeRate.setText("-");
									iplBbi.setText("-");
									iplBbm.setText("-");
									iplFours.setText("-");
									iplFives.setText("-");
									iplTens.setText("-");
									}
									// Reached once every format has either its values or dashes.
									// The sorry layout is left untouched here.
									progressBar.setVisibility(View.GONE);
									scrollLayout.setVisibility(View.VISIBLE);
								} catch (JSONException e) {
									// Reached when "bowling" or "stats" is missing, or when a
									// format read inside one of the catch blocks throws. Views
									// filled before that point keep their text, but the scroll
									// view is not revealed here.
									e.printStackTrace();
									sorryLayout.setVisibility(View.VISIBLE);
									progressBar.setVisibility(View.GONE);
								}
							}
						},
						new Response.ErrorListener() {
							@SuppressLint("WrongConstant")
							@Override
							public void onErrorResponse(VolleyError error) {
								// Volley calls this for network failures, timeouts, error status
								// codes and bodies that fail to parse as JSON. The stat views are
								// never filled on this path.
								sorryLayout.setVisibility(View.VISIBLE);
								progressBar.setVisibility(View.GONE);

							}
						}
				);
			}

			RequestQueue requestQueue;
			// The context was taken on the main thread, so a fragment detached by now does not
			// matter here.
			requestQueue = Volley.newRequestQueue(context);
			// A queue is created even when there is no request to add. With no request, nothing
			// ever hides the progress bar or shows the sorry layout.
			if (playerInfoRequest != null) {
				// add() returns at once and the network call runs on Volley's own threads, so
				// run() ends here while the reply is still pending.
				requestQueue.add(playerInfoRequest);
			}
	}
	}
}
