/*
 * Shows a live cricket scoreboard for one match and keeps it current from three Firebase
 * locations, which hold rates, ball-by-ball data and match details. The match id, type and live
 * flag come from the host activity's intent. Each location has a value listener that copies its
 * children into string fields and then redraws the whole board through updateScoreboard. The board
 * therefore shares one set of fields filled by three independent callbacks, and any field may
 * still be null until its listener has fired. When the current ball text changes, updateScoreboard
 * first calls announceBall, which can play a matching sound clip and resizes the live-line text.
 */
package app.live.score;

import androidx.appcompat.app.AppCompatActivity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.extras.ImageUrls;
import com.facebook.ads.NativeAdLayout;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.data.snapshot.SnapshotReader;
import com.app.common.ads.NativeAdHelper;
import me.grantland.widget.AutofitTextView;

/**
 * Holds the view references, the raw string values last read from Firebase, and the three
 * references and listeners; the listeners are attached in onViewCreated and removed in
 * onDestroyView.
 */
public class LiveScoreFragment extends Fragment {


    // scoreboard
    public TextView nameText, scoreText, oversText, crrText, rrText, favoriteText,ballRunText,runText,

    rate1Text,rate2Text,sessionOversText,session1Text,session2Text,runsPerBallRunText,runsPerBallBallText,
    rate2OneText,rate2TwoText,favorite2Text,rate3OneText,rate3TwoText;
    public TextView bowlerNameText, batsman1Name, batsman1Balls, batsman1Runs, batsman1Fours,
            batsman1Sixes, batsman1StrikeRate, batsman2Name, batsman2Balls, batsman2Runs,
            batsman2Fours, batsman2Sixes, batsman2StrikeRate, lastWicketText,
            last6BallsText, storyBoardText;
    public Firebase rateRef, ballRef, matchRef;
    public ValueEventListener rateListener, ballListener, matchListener;
    public LinearLayout liveLayout, storyBoardLayout,sessionLayout;
    public AutofitTextView liveLineText;
    public TextView openText,maxText,minText;

    /**
     * All score values are kept as the strings read from the snapshots and parsed only when drawn.
     * ballsBowled starts as "0" so the overs and run-rate parsing at the top of updateScoreboard
     * still works if the rate or match listener fires before any ball data arrives.
     */
    public String ballsBowled = "0", currentBall, last6Balls, batsman1RunsValue, batsman1BallsValue,
            batsman1FoursValue, batsman1SixesValue, batsman2RunsValue, batsman2BallsValue, batsman2FoursValue,
            batsman2SixesValue, storyBoardContent, lastWicketValue,
            powerPlay, matchStatus, score, ballCount, neededRuns, wicketsValue,
            bowler, batsman1, batsman2, activeBatsman, rate1Value, isLive, inningsClosed;


    public String sessionOversValue ,  rate2Value, rateTarget,rateTarget2,rateDetail,
            rateDetail2,session1,session2Value,minValue,maxValue,openValue,favoriteValue,favorite2Value;

    public TextView powerPlayText,rateSuspendedText;


    public Switch speechSwitch,languageSwitch;

    public RelativeLayout odds2Layout,odds3Layout;

    /**
     * Taken from the "id_match" intent extra and substituted into all three Firebase paths.
     */
    public String matchId;
    /**
     * A value of 1 shows the second and third odds rows and skips the required-rate and
     * remaining-balls texts; any other value hides those odds rows.
     */
    public int matchType;

    public NativeAdHelper adManager;


    public LiveScoreFragment() {
        // Required empty public constructor
    }


    /**
     * The layout is inflated with attachToRoot false because the fragment manager adds the
     * returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.layout_live_line, container, false);
    }

    /**
     * Runs once per view: reads the match extras, builds the Firebase references, binds the views,
     * loads the native ads, restores both switches from preferences, and finally starts the
     * listeners on a background executor.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Reads the extras of the activity's intent, not fragment arguments, so every instance in
        // the same activity shows the same match.
        Bundle b = getActivity().getIntent().getExtras();
        if (b != null) {
            matchId = b.getString("id_match");
            matchType = b.getInt("type");
            isLive = b.getString("live");
        }



        // Each path template has its "{mamaID}" placeholder replaced by the match id, giving one
        // location for rates, one for balls and one for match details.
        String RateURL = ImageUrls.mamaLINK_1.replace("{mamaID}", matchId);
        String BallURL = ImageUrls.mamaLINK_2.replace("{mamaID}", matchId);
        String MatchURL = ImageUrls.mamaLINK_3.replace("{mamaID}", matchId);

        rateRef = new Firebase(RateURL);
        ballRef = new Firebase(BallURL);
        matchRef = new Firebase(MatchURL);

        ballRunText = (TextView) view.findViewById(R.id.ball_r);
        runText = (TextView) view.findViewById(R.id.run_n);

        lastWicketText = (TextView) view.findViewById(R.id.last_wicket);
        liveLineText = (AutofitTextView) view.findViewById(R.id.live_line);


        RelativeLayout ad1Lay =(RelativeLayout) view.findViewById(R.id.ad_1_layout);
        RelativeLayout ad2Lay =(RelativeLayout) view.findViewById(R.id.ad_2_layout);
        ImageView image1 =(ImageView) view.findViewById(R.id.image_ad_1);
        ImageView image2 =(ImageView) view.findViewById(R.id.image_ad_2);
        TextView text1 =(TextView) view.findViewById(R.id.ad_1);
        TextView text2 =(TextView) view.findViewById(R.id.ad_2);


        rate1Text = (TextView) view.findViewById(R.id.rate_1);
        rate2Text = (TextView) view.findViewById(R.id.rate_2);
        session1Text = (TextView) view.findViewById(R.id.session_1);
        session2Text = (TextView) view.findViewById(R.id.session_2);
        sessionOversText = (TextView) view.findViewById(R.id.session_overs);
        runsPerBallRunText = (TextView) view.findViewById(R.id.runxball_run);
        runsPerBallBallText = (TextView) view.findViewById(R.id.runxball_ball);
        favoriteText = (TextView) view.findViewById(R.id.favorite);

        rate2OneText = (TextView) view.findViewById(R.id.rate_2_1);
        rate2TwoText = (TextView) view.findViewById(R.id.rate_2_2);
        favorite2Text = (TextView) view.findViewById(R.id.favorite_2);
        rate3OneText = (TextView) view.findViewById(R.id.rate_3_1);
        rate3TwoText = (TextView) view.findViewById(R.id.rate_3_2);


        rate1Text = (TextView) view.findViewById(R.id.rate_1);
        rate2Text = (TextView) view.findViewById(R.id.rate_2);
        session1Text = (TextView) view.findViewById(R.id.session_1);
        session2Text = (TextView) view.findViewById(R.id.session_2);
        sessionOversText = (TextView) view.findViewById(R.id.session_overs);
        runsPerBallRunText = (TextView) view.findViewById(R.id.runxball_run);
        runsPerBallBallText = (TextView) view.findViewById(R.id.runxball_ball);
        favoriteText = (TextView) view.findViewById(R.id.favorite);
        nameText = (TextView) view.findViewById(R.id.name);
        scoreText = (TextView) view.findViewById(R.id.score);
        oversText = (TextView) view.findViewById(R.id.overs);
        powerPlayText = (TextView) view.findViewById(R.id.power_play);
        crrText = (TextView) view.findViewById(R.id.crr);
        rrText = (TextView) view.findViewById(R.id.rrr);
        bowlerNameText = (TextView) view.findViewById(R.id.bowler_name);
        batsman1Name = (TextView) view.findViewById(R.id.batsman_1);
        batsman1Runs = (TextView) view.findViewById(R.id.batsman_1_run);
        batsman1Balls = (TextView) view.findViewById(R.id.batsman_1_ball);
        batsman1Fours = (TextView) view.findViewById(R.id.batsman_1_4s);
        batsman1Sixes = (TextView) view.findViewById(R.id.batsman_1_6s);
        batsman1StrikeRate = (TextView) view.findViewById(R.id.batsman_1_sr);
        batsman2Name = (TextView) view.findViewById(R.id.batsman_2);
        batsman2Runs = (TextView) view.findViewById(R.id.batsman_2_run);
        batsman2Balls = (TextView) view.findViewById(R.id.batsman_2_ball);
        batsman2Fours = (TextView) view.findViewById(R.id.batsman_2_4s);
        batsman2Sixes = (TextView) view.findViewById(R.id.batsman_2_6s);
        batsman2StrikeRate = (TextView) view.findViewById(R.id.batsman_2_sr);
        storyBoardText = (TextView) view.findViewById(R.id.story_board);

        liveLayout = (LinearLayout) view.findViewById(R.id.live);
        rateSuspendedText = (TextView) view.findViewById(R.id.rate_suspended);

        minText = (TextView) view.findViewById(R.id.min);
        maxText = (TextView) view.findViewById(R.id.max);
        openText = (TextView) view.findViewById(R.id.open);

        speechSwitch = (Switch) view.findViewById(R.id.speech);
        languageSwitch = (Switch) view.findViewById(R.id.language);


        last6BallsText = (TextView) view.findViewById(R.id.l6b);

        storyBoardLayout = (LinearLayout) view.findViewById(R.id.story_board_layout);
        sessionLayout = (LinearLayout) view.findViewById(R.id.session_layout);

        odds2Layout = (RelativeLayout) view.findViewById(R.id.odds_2_layout);
        odds3Layout = (RelativeLayout) view.findViewById(R.id.odds_3_layout);

        ProgressBar progress =(ProgressBar) view.findViewById(R.id.progress);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        NativeAdLayout fbLayout = (NativeAdLayout) view.findViewById(R.id.facebook_native_lay);
        LinearLayout googleLayout = (LinearLayout) view.findViewById(R.id.google_native_lay);


        // NativeAdHelper is given both the Facebook native ad container and the Google native ad
        // container; what it puts in each is decided inside the helper.
        adManager = new NativeAdHelper();

        adManager.loadFacebookAd((AppCompatActivity) requireActivity(),fbLayout,googleLayout);

        // Both click listeners get this fragment, so they can reach the switches and the fields
        // they read.
        speechSwitch.setOnClickListener(new SpeechToggleListener(this));
        languageSwitch.setOnClickListener(new LanguageToggleListener(this));


        // On the first launch "first_launch" is false, so it is set and "lang_ISon" is forced to
        // true, which makes the language switch below start on ENGLISH. Later launches keep
        // whatever the user chose.
        if (!getActivity().getSharedPreferences("PREFERENCE", getActivity().MODE_PRIVATE)
                .getBoolean("first_launch", false)) {
            getActivity().getSharedPreferences("PREFERENCE", getActivity().MODE_PRIVATE).edit()
                    .putBoolean("first_launch", true).apply();

            getActivity().getSharedPreferences("PREFERENCE", getActivity().MODE_PRIVATE).edit()
                    .putBoolean("lang_ISon", true).apply();

        }


        // The switch label follows the stored flag: "speech_ISon" true shows ON, and false or
        // missing shows OFF.
        if(getActivity().getSharedPreferences("PREFERENCE", getActivity().MODE_PRIVATE)
                .getBoolean("speech_ISon", false)){
            speechSwitch.setChecked(true);
            speechSwitch.setText("ON");
        }
        else{
            speechSwitch.setChecked(false);
            speechSwitch.setText("OFF");
        }
        // "lang_ISon" true shows ENGLISH and selects the _female clips in announceBall; false
        // shows HINDI and selects the other clip set.
        if(getActivity().getSharedPreferences("PREFERENCE", getActivity().MODE_PRIVATE)
                .getBoolean("lang_ISon", false)){
            languageSwitch.setChecked(true);
            languageSwitch.setText("ENGLISH");
        }
        else{
            languageSwitch.setChecked(false);
            languageSwitch.setText("HINDI");
        }

        // The ListenerThread object is used only as a Runnable; it is never started as a thread of
        // its own, and its run method executes on the executor's single worker thread.
        ListenerThread thread = new ListenerThread();
        // Listeners are registered only when this runs on the main thread, which is where fragment
        // lifecycle callbacks are delivered.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()){
            ExecutorService executorService =
                    Executors.newSingleThreadExecutor();
            executorService.execute(thread);
            // shutdown lets the one queued task finish and then ends the worker thread, so no
            // executor is left running after registration.
            executorService.shutdown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Left before the loader registered them, there is nothing to remove.
        if (rateListener == null) return;
        rateRef.removeEventListener(rateListener);
        ballRef.removeEventListener(ballListener);
        matchRef.removeEventListener(matchListener);
    }

    /**
     * Redraws every part of the board from the current field values and may be called by any of
     * the three listeners. Everything from the session figures onward sits in one try block: a
     * null field or unparsable number thrown there ends the redraw at that step with no message,
     * and the views not reached yet keep their previous text.
     */
    public void updateScoreboard()  {
       announceBall();
        // Score, Name, Overs
        nameText.setText(matchStatus);
        scoreText.setText(score+"/"+wicketsValue);
        // Both integers are the same count of legal balls; balls feeds the current-run-rate
        // division further down.
        int balls = Integer.parseInt(ballsBowled);
        int oversint=Integer.parseInt(ballsBowled);
        // Converts a ball count to cricket overs notation. For example, 45 balls gives 45 / 6 = 7
        // and 45 % 6 = 3, shown as "(7.3 OVERS)".
        String oversStr=(oversint / 6+"."+oversint % 6);
        oversText.setText("(" +oversStr  + " OVERS" + ")");

        favoriteText.setText(favoriteValue);
        rate1Text.setText(rate1Value);
        rate2Text.setText(rate2Value);
        session1Text.setText(session1);
        session2Text.setText(session2Value);
        sessionOversText.setText(sessionOversValue);

        openText.setText("OPEN : "+openValue);
        minText.setText("MIN : "+minValue);
        maxText.setText("MAX : "+maxValue);


        // A second session value of exactly "0" lays the suspended label over the rate area;
        // bringToFront keeps it drawn above its siblings.
        if("0".equals(session2Value)){
            rateSuspendedText.setVisibility(View.VISIBLE);
            rateSuspendedText.bringToFront();
        }
        else{
            rateSuspendedText.setVisibility(View.GONE);
        }




        try {
            // sessionRunsLeft is the runs still needed to reach the session line. For example, a
            // line of 80 with a score of 60 gives 20.
            int sessionRunsLeft = (Integer.parseInt(session2Value) - Integer.parseInt(score));

            String sessionOverDigits = "";
            // Keeps only the characters with codes 48 to 57, the ASCII digits, so text around the
            // over number is dropped. For example, "10 OVER" becomes "10".
            for (int i = 0; i < sessionOversValue.length(); i++) {
                if (sessionOversValue.charAt(i) > 47 && sessionOversValue.charAt(i) < 58)
                    sessionOverDigits+=sessionOversValue.charAt(i);
            }
            // With no digits at all, the runs-per-ball texts are left unchanged.
            if(!sessionOverDigits.trim().equals("")){
                // sessionBallsLeft is the number of balls left until the session's over mark. For
                // example, 10 overs is 60 balls, and with 45 balls bowled this gives 15.
                int sessionBallsLeft = Integer.parseInt(sessionOverDigits) * 6 - Integer.parseInt(ballsBowled);
                runsPerBallBallText.setText(""+sessionBallsLeft);

                runsPerBallRunText.setText(""+sessionRunsLeft);
            }


            // For type 1 the extra odds rows are filled and shown; they are hidden for every other
            // type.
            if(matchType==1){
                favorite2Text.setText(favorite2Value);
                rate2OneText.setText(rateTarget);
                rate2TwoText.setText(rateTarget2);
                rate3OneText.setText(rateDetail);
                rate3TwoText.setText(rateDetail2);
                odds2Layout.setVisibility(View.VISIBLE);
                odds3Layout.setVisibility(View.VISIBLE);
            }
            else{
                odds2Layout.setVisibility(View.GONE);
                odds3Layout.setVisibility(View.GONE);
            }

            // The session area is hidden only when the session-over value is exactly "0"; any
            // other text, including an empty string, shows it.
            if(!sessionOversValue.matches("0")) {
                sessionLayout.setVisibility(View.VISIBLE);
            }
            else{
                sessionLayout.setVisibility(View.GONE);
            }

            // Current run rate is runs per over, rounded to two decimals by scaling by 100,
            // rounding and dividing back. For example, a score of 60 after 45 balls gives 60 / 7.5
            // = 8.0.
            double crr = (Double.parseDouble(score)/(balls/6.0));
            crr = Math.round(crr * 100);
            crr/=100;

            crrText.setText(crr+"");


            // The ball count and required rate are updated only while the innings is open and only
            // for types other than 1.
            if (!inningsClosed.equals("1")) {
                if (matchType != 1) {
                        runText.setText(ballCount);
                        ballRunText.setText(ballCount);
                        // Required rate is needed runs per remaining over, rounded to two
                        // decimals. For example, 30 needed from 18 balls gives 30 / (18 / 6) =
                        // 10.0. A ball count of "0" leaves the previous rate on screen instead of
                        // dividing by zero.
                        if (!ballCount.equals("0"))
                            rrText.setText(Math.round(Double.parseDouble(neededRuns) /
                                    (Double.parseDouble(ballCount) / 6)*100)/100.0 + "");


                }
            }



        bowlerNameText.setText(bowler);

         // The striker always takes the top row with a "*" after the name. If "p1" is on strike
         // the two batsmen keep their order; otherwise the else branch below swaps the names and
         // every stat pair.
         if(activeBatsman.matches("p1")) {

             batsman1Name.setText(batsman1 + "*");
            batsman2Name.setText(batsman2);
             batsman1Fours.setText(batsman1FoursValue);
             batsman1Sixes.setText(batsman1SixesValue);
             batsman1Balls.setText(batsman1BallsValue);
             batsman1Runs.setText(batsman1RunsValue);
             batsman2Fours.setText(batsman2FoursValue);
             batsman2Sixes.setText(batsman2SixesValue);
             batsman2Balls.setText(batsman2BallsValue);
             batsman2Runs.setText(batsman2RunsValue);

             // Strike rate is runs per 100 balls to two decimals in the device locale. For
             // example, 25 runs from 20 balls gives "125.00". Zero runs from zero balls is 0/0,
             // which formats as "NaN" and is replaced by "0.0".
             String strike = String.format(Locale.getDefault(), "%.2f", Float.parseFloat(batsman1RunsValue)/Float.parseFloat(batsman1BallsValue)*100);
             if(strike.matches("NaN")){
                 strike="0.0";
                 batsman1StrikeRate.setText(strike);
             }
             else {
                 batsman1StrikeRate.setText(strike);
             }
                 strike = String.format(Locale.getDefault(), "%.2f", Float.parseFloat(batsman2RunsValue)/Float.parseFloat(batsman2BallsValue)*100);
                 if(strike.matches("NaN")){
                 strike="0.0";
                 batsman2StrikeRate.setText(strike);
             }
             else {
                 batsman2StrikeRate.setText(strike);
             }
             last6BallsText.setText(last6Balls);
             lastWicketText.setText(lastWicketValue);
             storyBoardText.setText(storyBoardContent);
             // matches("") is true only for an empty string, so an empty story text hides its
             // whole block.
             if (storyBoardContent.matches("")){
                 storyBoardLayout.setVisibility(View.GONE);
             }
             else {
                 storyBoardLayout.setVisibility(View.VISIBLE);
                 storyBoardText.setText(storyBoardContent);
             }
             // The live marker and power-play label show only for the exact value "1".
             liveLayout.setVisibility(isLive.matches("1") ? View.VISIBLE : View.GONE);
             powerPlayText.setVisibility(powerPlay.matches("1") ? View.VISIBLE : View.GONE);
         }
         else {

        // Mirror of the branch above with batsman 2 on strike: batsman 2's name and figures go in
        // the top row and batsman 1's go in the second row.
        batsman1Name.setText(batsman2 + "*");
        batsman2Name.setText(batsman1);
        batsman2Fours.setText(batsman1FoursValue);
        batsman2Sixes.setText(batsman1SixesValue);
        batsman2Balls.setText(batsman1BallsValue);
        batsman2Runs.setText(batsman1RunsValue);
        batsman1Fours.setText(batsman2FoursValue);
        batsman1Sixes.setText(batsman2SixesValue);
        batsman1Balls.setText(batsman2BallsValue);
        batsman1Runs.setText(batsman2RunsValue);
        // Same strike-rate rule as above, here computed from batsman 2's figures because batsman 2
        // now occupies the top row.
        String strike = String.format(Locale.getDefault(), "%.2f", Float.parseFloat(batsman2RunsValue)/Float.parseFloat(batsman2BallsValue)*100);
        if(strike.matches("NaN")){
            strike="0.0";
            batsman1StrikeRate.setText(strike);
        }
        else {
            batsman1StrikeRate.setText(strike);
        }
        strike = String.format(Locale.getDefault(), "%.2f", Float.parseFloat(batsman1RunsValue)/Float.parseFloat(batsman1BallsValue)*100);
        if(strike.matches("NaN")){
            strike="0.0";
            batsman2StrikeRate.setText(strike);
        }
        else {
            batsman2StrikeRate.setText(strike);
        }
        last6BallsText.setText(last6Balls);
        lastWicketText.setText(lastWicketValue);
        storyBoardText.setText(storyBoardContent);
        if (storyBoardContent.matches("")){
            storyBoardLayout.setVisibility(View.GONE);
        }
        else {
            storyBoardLayout.setVisibility(View.VISIBLE);
            storyBoardText.setText(storyBoardContent);
        }
        liveLayout.setVisibility(isLive.matches("1") ? View.VISIBLE : View.GONE);
        powerPlayText.setVisibility(powerPlay.matches("1") ? View.VISIBLE : View.GONE);
         }
        }catch (Exception e)
        {

        }
    }


    /**
     * Compares the current ball text with what the live line shows; only when they differ can a
     * clip play. It then always writes the text and sets its size. Any exception in this method,
     * for example a null currentBall before ball data has arrived, ends it without changing the
     * live line.
     */
    private void announceBall(){
        try {
            // The live line's current text is used as the regular expression and currentBall as
            // the input; for plain texts such as "WIDE" this acts as an equality test, so the same
            // ball repeated across updates is announced once.
            if (!currentBall.matches(liveLineText.getText().toString())) {

                try {
                    // Both flags are read fresh on each change, so toggling a switch takes effect
                    // on the next ball without reattaching anything.
                    boolean speech_ISon = getActivity().getSharedPreferences("PREFERENCE", getActivity().MODE_PRIVATE)
                            .getBoolean("speech_ISon", false);
                    boolean lang_ISon = getActivity().getSharedPreferences("PREFERENCE", getActivity().MODE_PRIVATE)
                            .getBoolean("lang_ISon", false);


                    MediaPlayer mp;

                    // an unknown ball text plays nothing but still updates the live line below
                    playSound:
                    if (speech_ISon) {
                        // The language flag picks between two clip sets with different coverage.
                        // The _female set has no clip for "5" or for the longer event texts such
                        // as "FREE HIT", so those texts play nothing in that mode.
                        if (lang_ISon) {
                            if(currentBall.matches("BALL")){
                                mp = MediaPlayer.create(getActivity(), R.raw.ball_female);}
                            else if(currentBall.matches("0")){
                                mp = MediaPlayer.create(getActivity(), R.raw.dot_female);}
                            else if(currentBall.matches("1")){
                                mp = MediaPlayer.create(getActivity(), R.raw.single_female);}
                            else if(currentBall.matches("2")){
                                mp = MediaPlayer.create(getActivity(), R.raw.double_female);}
                            else if(currentBall.matches("3")){
                                mp = MediaPlayer.create(getActivity(), R.raw.triple_female);}
                            else if(currentBall.matches("4")){
                                mp = MediaPlayer.create(getActivity(), R.raw.four_female);}
                            else if(currentBall.matches("6")){
                                mp = MediaPlayer.create(getActivity(), R.raw.six_female);}
                            else if(currentBall.matches("WIDE")){
                                mp = MediaPlayer.create(getActivity(), R.raw.wide_female);}
                            else if(currentBall.matches("NO BALL")){
                                mp = MediaPlayer.create(getActivity(), R.raw.noball_female);}
                            else if(currentBall.matches("WICKET")){
                                mp = MediaPlayer.create(getActivity(), R.raw.wicket_female);}
                            else if(currentBall.matches("THIRD UMPIRE")){
                                mp = MediaPlayer.create(getActivity(), R.raw.thirdumpire_female);}
                            else {
                                break playSound;
                            }
                        } else {
                            if(currentBall.matches("BALL")){
                                mp = MediaPlayer.create(getActivity(), R.raw.ball);}
                            else if(currentBall.matches("0")){
                            mp = MediaPlayer.create(getActivity(), R.raw.zero);}
                            else if(currentBall.matches("1")){
                                mp = MediaPlayer.create(getActivity(), R.raw.one);}
                            else if(currentBall.matches("2")){
                               mp = MediaPlayer.create(getActivity(), R.raw.two);}
                            else if(currentBall.matches("3")){
                                mp = MediaPlayer.create(getActivity(), R.raw.three);}
                            else if(currentBall.matches("4")){
                                mp = MediaPlayer.create(getActivity(), R.raw.four);}
                            else if(currentBall.matches("5")){
                               mp = MediaPlayer.create(getActivity(), R.raw.five);}
                            else if(currentBall.matches("6")){
                                mp = MediaPlayer.create(getActivity(), R.raw.six);}
                            else if(currentBall.matches("WICKET")){
                                mp = MediaPlayer.create(getActivity(), R.raw.wicket);}
                            else if(currentBall.matches("BALL IN THE AIR")){
                                mp = MediaPlayer.create(getActivity(), R.raw.hawa_me);}
                            else if(currentBall.matches("WIDE")){
                                mp = MediaPlayer.create(getActivity(), R.raw.wide);}
                            else if(currentBall.matches("NO BALL")){
                                mp = MediaPlayer.create(getActivity(), R.raw.no_ball);}
                            else if(currentBall.matches("FREE HIT")){
                               mp = MediaPlayer.create(getActivity(), R.raw.no_ball_free_hit);}
                            else if(currentBall.matches("THIRD UMPIRE")){
                                mp = MediaPlayer.create(getActivity(), R.raw.third_umpire);}
                            else if(currentBall.matches("DRS\nREVIEW")){
                               mp = MediaPlayer.create(getActivity(), R.raw.appeal);}
                            else if(currentBall.matches("CHECKING")){
                               mp = MediaPlayer.create(getActivity(), R.raw.checking);}
                            else if(currentBall.matches("CONFIRMING")){
                                mp = MediaPlayer.create(getActivity(), R.raw.confirming);}
                            else if(currentBall.matches("FASTER AAYA")){
                                mp = MediaPlayer.create(getActivity(), R.raw.fast_bowler);}
                            else if(currentBall.matches("1 RUN ON NO BALL")){
                                mp = MediaPlayer.create(getActivity(), R.raw.no_ball_1);}
                            else if(currentBall.matches("2 RUN ON NO BALL")){
                                mp = MediaPlayer.create(getActivity(), R.raw.no_ball_2);}
                            else if(currentBall.matches("3 RUN ON NO BALL")){
                                mp = MediaPlayer.create(getActivity(), R.raw.no_ball_3);}
                            else if(currentBall.matches("4 RUN ON NO BALL")){
                                mp = MediaPlayer.create(getActivity(), R.raw.no_ball_4);}
                            else if(currentBall.matches("5 RUN ON NO BALL")){
                               mp = MediaPlayer.create(getActivity(), R.raw.no_ball_5);}
                            else if(currentBall.matches("6 RUN ON NO BALL")){
                                mp = MediaPlayer.create(getActivity(), R.raw.no_ball_6);}
                            else if(currentBall.matches("NOT OUT")){
                               mp = MediaPlayer.create(getActivity(), R.raw.not_out);}
                            else if(currentBall.matches("OVER")){
                               mp = MediaPlayer.create(getActivity(), R.raw.over_end);}
                            else if(currentBall.matches("Players Entering")){
                                mp = MediaPlayer.create(getActivity(), R.raw.player_in_field);}
                            else if(currentBall.matches("RUN OUT")){
                                mp = MediaPlayer.create(getActivity(), R.raw.run_out);}
                            else if(currentBall.matches("1 RUN ON RUN OUT")){
                               mp = MediaPlayer.create(getActivity(), R.raw.run_out_1);}
                            else if(currentBall.matches("2 RUN ON RUN OUT")){
                                mp = MediaPlayer.create(getActivity(), R.raw.run_out_2);}
                            else if(currentBall.matches("3 RUN ON RUN OUT")){
                                mp = MediaPlayer.create(getActivity(), R.raw.run_out_3);}
                            else if(currentBall.matches("4 RUN ON RUN OUT")){
                                mp = MediaPlayer.create(getActivity(), R.raw.run_out_4);}
                            else if(currentBall.matches("SPINNER AAYA")){
                                mp = MediaPlayer.create(getActivity(), R.raw.spinner_bowler);}
                            else if(currentBall.matches("TIMEOUT")){
                                mp = MediaPlayer.create(getActivity(), R.raw.timeout);}
                            else if(currentBall.matches("WEATHER IS CLEAR")){
                               mp = MediaPlayer.create(getActivity(), R.raw.weather_clear);}
                            else if(currentBall.matches("WEATHER IS CLOUDY")){
                               mp = MediaPlayer.create(getActivity(), R.raw.weather_cloudy);}
                            else if(currentBall.matches("1 RUN ON WIDE")){
                                mp = MediaPlayer.create(getActivity(), R.raw.wide_1);}
                            else if(currentBall.matches("2 RUN ON WIDE")){
                                mp = MediaPlayer.create(getActivity(), R.raw.wide_2);}
                            else if(currentBall.matches("3 RUN ON WIDE")){
                                mp = MediaPlayer.create(getActivity(), R.raw.wide_3);}
                            else if(currentBall.matches("4 RUN ON WIDE")){
                               mp = MediaPlayer.create(getActivity(), R.raw.wide_4);}
                            else {
                                break playSound;
                            }

                        }
                        // A failure while creating or starting a player is caught and printed
                        // only. The live line below is still updated. Each player is released
                        // when its sound completes.
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            // The text is written whether or not a clip played, and this new text is what the next
            // call compares against.
            liveLineText.setText(currentBall);


            // Plain ball and run results, "BALL" and "0" through "6", are shown large at a fixed
            // 30. Every other text may shrink down to 10, starting from 16, so longer phrases fit
            // the line.
            if(currentBall.matches("BALL") | currentBall.matches("0") |
                    currentBall.matches("1") | currentBall.matches("2") |
                    currentBall.matches("3") | currentBall.matches("4") |
                    currentBall.matches("5") | currentBall.matches("6")){

                liveLineText.setMinTextSize(30);
                liveLineText.setTextSize(30);
            }
            else{
                liveLineText.setMinTextSize(10);
                liveLineText.setTextSize(16);
            }



        }catch (Exception e)
        {

        }
    }

    /**
     * Attaches the three value listeners. Each callback fills only the fields of its own location
     * and then redraws the whole board, so one board mixes the latest data from all three sources.
     */
    public class ListenerThread extends Thread {

        @Override
        public void run() {

            // Lowers the priority of the executor's worker thread that performs the registration.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // These listeners stay attached until the view is destroyed. Each data change
            // overwrites its fields and redraws the whole scoreboard.
            rateListener = rateRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // Each rate, target, detail and session field is replaced by the child value
                    // under its short key. The session and open/min/max values drive the suspended
                    // label and the runs-per-ball figures in updateScoreboard.
                    rate1Value = SnapshotReader.getChildValue(dataSnapshot, "r");
                    rate2Value = SnapshotReader.getChildValue(dataSnapshot, "r2");
                    rateTarget = SnapshotReader.getChildValue(dataSnapshot, "rT");
                    rateTarget2 = SnapshotReader.getChildValue(dataSnapshot, "rT2");
                    rateDetail = SnapshotReader.getChildValue(dataSnapshot, "rD");
                    rateDetail2 = SnapshotReader.getChildValue(dataSnapshot, "rD2");
                    session1 = SnapshotReader.getChildValue(dataSnapshot, "sn");
                    session2Value = SnapshotReader.getChildValue(dataSnapshot, "sn2");
                    minValue = SnapshotReader.getChildValue(dataSnapshot, "s_mi");
                    maxValue = SnapshotReader.getChildValue(dataSnapshot, "s_mx");
                    openValue = SnapshotReader.getChildValue(dataSnapshot, "s_o");

                    updateScoreboard();
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
            //Ball Update
            ballListener = ballRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    activeBatsman = SnapshotReader.getChildValue(dataSnapshot, "ap");
                    // The balls-bowled value replaces the initial "0" and is parsed at the top of
                    // updateScoreboard. The current-ball value is what announceBall compares
                    // against the live line.
                    ballsBowled = SnapshotReader.getChildValue(dataSnapshot, "bd");
                    currentBall = SnapshotReader.getChildValue(dataSnapshot, "cb");
                    last6Balls = SnapshotReader.getChildValue(dataSnapshot, "lb");
                    neededRuns = SnapshotReader.getChildValue(dataSnapshot, "nr");
                    batsman1RunsValue = SnapshotReader.getChildValue(dataSnapshot, "p1r");
                    batsman1BallsValue = SnapshotReader.getChildValue(dataSnapshot, "p1b");
                    batsman1FoursValue = SnapshotReader.getChildValue(dataSnapshot, "p14");
                    batsman1SixesValue = SnapshotReader.getChildValue(dataSnapshot, "p16");
                    batsman2RunsValue = SnapshotReader.getChildValue(dataSnapshot, "p2r");
                    batsman2BallsValue = SnapshotReader.getChildValue(dataSnapshot, "p2b");
                    batsman2FoursValue = SnapshotReader.getChildValue(dataSnapshot, "p24");
                    batsman2SixesValue = SnapshotReader.getChildValue(dataSnapshot, "p26");
                    ballCount = SnapshotReader.getChildValue(dataSnapshot, "rb");
                    score = SnapshotReader.getChildValue(dataSnapshot, "s");
                    wicketsValue = SnapshotReader.getChildValue(dataSnapshot, "w");

                    updateScoreboard();

                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });

            matchListener = matchRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Names, story text, the innings flag and the session-over text come from this
                    // location. Until it has delivered, updateScoreboard finds these fields null
                    // and ends its redraw early.
                    matchStatus = SnapshotReader.getChildValue(dataSnapshot, "st");
                    powerPlay = SnapshotReader.getChildValue(dataSnapshot, "pp");
                    bowler = SnapshotReader.getChildValue(dataSnapshot, "b");
                    batsman1 = SnapshotReader.getChildValue(dataSnapshot, "p1");
                    batsman2 = SnapshotReader.getChildValue(dataSnapshot, "p2");
                    storyBoardContent = SnapshotReader.getChildValue(dataSnapshot, "c2");
                    inningsClosed = SnapshotReader.getChildValue(dataSnapshot, "i");
                    lastWicketValue = SnapshotReader.getChildValue(dataSnapshot, "lw");

                    sessionOversValue = SnapshotReader.getChildValue(dataSnapshot, "so");
                    favoriteValue = SnapshotReader.getChildValue(dataSnapshot, "rt");

                    favorite2Value = SnapshotReader.getChildValue(dataSnapshot, "rt2");

                    // Like the other two callbacks, this redraws everything, so each change at any
                    // one location refreshes the full board, including another announceBall check.
                    updateScoreboard();
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                }
            });
        }
    }

}
