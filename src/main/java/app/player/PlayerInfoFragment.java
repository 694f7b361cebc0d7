/*
 * Shows one player's profile. onViewCreated reads a player id from the host activity's intent and
 * looks up all the views; then, on the main thread, it hands a PlayerInfoLoader to a one-off
 * single-thread executor. The loader builds a Volley GET for the player's stats JSON and queues
 * it. The response listener fills in the name, nationality, birth date with computed age, birth
 * place, role, styles, teams and bio, and loads a thumbnail with Glide. The progress bar is hidden
 * on success and on the handled errors, and the scroll view is shown only after every field is
 * filled.
 */
package app.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import com.galreno.cricketlive.livecricketscore.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class PlayerInfoFragment extends Fragment {
    /**
     * Bound in onViewCreated and written later by the response listener, so they are set before
     * any request is queued.
     */
    public TextView playerName, nationality, birthDate, birthPlace, role, battingStyle, bowlingStyle, teams, bio;
    public ImageView thumbnail;
    /**
     * Stays empty when the activity has no extras, and becomes null when extras exist without a
     * player_id key; the loader builds a URL only when it is not null.
     */
    public String playerId = "";
    public ProgressBar progressBar;
    public ScrollView scrollView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_players_info, container, false);
    }

    /**
     * Month is zero-based. Age drops by one when today's month and day come before the birth
     * month and day, e.g. born 1990-06-15, today 2024-03-01 gives 33.
     */
    public String calculateAge(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        // set changes only year, month and day; the time of day stays as now, and only date fields
        // are compared below.
        birthday.set(year, month, day);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Month, then day of month: day of year shifts by one after February in a leap year.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH) || today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Integer.toString(age);
    }

    @Override
    @SuppressLint("NewApi")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Extras come from the activity's intent, not from fragment arguments.
        Bundle b = getActivity().getIntent().getExtras();
        if (b != null) {
            playerId = b.getString("player_id");
        }
        playerName = view.findViewById(R.id.name);
        nationality = view.findViewById(R.id.team);
        birthDate = view.findViewById(R.id.born);
        birthPlace = view.findViewById(R.id.birth_place);
        role = view.findViewById(R.id.role);
        battingStyle = view.findViewById(R.id.batting_style);
        bowlingStyle = view.findViewById(R.id.bowling_style);
        teams = view.findViewById(R.id.teams);
        bio = view.findViewById(R.id.bio);
        progressBar = view.findViewById(R.id.progress);
        thumbnail = view.findViewById(R.id.thumbnail);
        scrollView = view.findViewById(R.id.layout);
        PlayerInfoLoader playerInfo = new PlayerInfoLoader();
        // The load is queued only when called on the main thread; each view creation builds a new
        // single-thread executor, shut down once the load is queued.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ExecutorService myExecutor = Executors.newSingleThreadExecutor();
            myExecutor.execute(playerInfo);
            myExecutor.shutdown();
        }
    }

    /**
     * Though a Thread subclass, it is only run through the executor, which calls run on the
     * executor's own thread.
     */
    public class PlayerInfoLoader extends Thread {
        // Taken when the loader is made in onViewCreated, while the fragment is attached.
        private final Context context = requireActivity().getApplicationContext();
        @SuppressLint("NewApi")
        @Override
        public void run() {
            // Lowers the priority of the executor thread running this method.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // The id is spliced into the URL path, e.g. id 25 gives a path ending in
            // /stats/player/25.
            String url = playerId != null ? "https://mapps.cricbuzz.com/cricbuzz-android/stats/player/{id}".replace("{id}", playerId) : null;
            // No request is built without a player id
            JsonObjectRequest playerInfoReq = url != null ? new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                @SuppressLint("NewApi")
                public void onResponse(JSONObject response) {
                    // Volley's default delivery calls this listener on the main thread, so the
                    // view updates below run there.
                    JSONObject data = response;
                    try {
                        // A response without an info object jumps to the outer catch, which hides
                        // the progress bar.
                        data = data.getJSONObject("info");
                        Glide.with(context).load("https://i.cricketcb.com/stats/img/faceImages/{id}.jpg?p=thumb&d=high".replace("{id}", playerId)).into(thumbnail);
                        String date = "";
                        try {
                            playerName.setText(data.getString("name"));
                            nationality.setText(data.getString("nationality"));

                            // DoB is read as yyyy-MM-dd by fixed offsets, e.g. 1990-06-15 gives
                            // year 1990, month 5 and day 15 for calculateAge.
                            date = data.getString("DoB");
                            // Calendar months are zero-based
                            String age = calculateAge(Integer.valueOf(date.substring(0, 4)), Integer.valueOf(date.substring(5, 7)) - 1, Integer.valueOf(date.substring(8, 10)));
                            SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM, dd yyyy", Locale.getDefault());
                            SimpleDateFormat dobFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            // Reparses the same string for display, e.g. 1990-06-15 becomes June,
                            // 15 1990 in an English locale, shown as June, 15 1990 (33 years) on
                            // the line below.
                            String birth_date = dateFormat.format(dobFormat.parse(date));

                            birthDate.setText(birth_date + " " + "(" + age + " years)");
                            birthPlace.setText(data.getString("birth_place"));
                            role.setText(data.getString("role"));
                            JSONObject styles = data.getJSONObject("style");
                            battingStyle.setText(styles.getString("bat"));
                            bowlingStyle.setText(styles.getString("bowl"));
                            JSONArray teamsList = data.getJSONArray("teams");

                            // Builds a comma list by appending: the first team bare, each later
                            // one with a leading comma, so three teams A, B, C show as A, B, C.
                            for (int i = 0; i < teamsList.length(); i++) {
                                if (i == 0) {
                                    teams.append(teamsList.getString(i));
                                } else if (teamsList.length() == i) {
                                    teams.append(teamsList.getString(i) + ".");
                                } else {
                                    teams.append(", " + teamsList.getString(i));
                                }

                            }
                            // The bio is read from the top-level response, not from info; both
                            // spellings of the source name are replaced with the app's name before
                            // the HTML is rendered.
                            bio.setText(Html.fromHtml(response.getString("bio")
                                    .replaceAll("Cricbuzz", context.getString(R.string.app_name))
                                    .replaceAll("cricbuzz", context.getString(R.string.app_name))));
                            // Only a fully parsed response swaps the progress bar for the content.
                            progressBar.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            // A missing or mistyped field stops filling at that point and hides
                            // the progress bar, leaving the scroll view as it was.
                            progressBar.setVisibility(View.GONE);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors only hide the progress bar.
                    progressBar.setVisibility(View.GONE);
                }
            }) : null;
            // playerInfoReq is null when the player id is null, and then nothing is queued.
            if (playerInfoReq != null) {
                // Each load creates its own request queue from the application context.
                Volley.newRequestQueue(context).add(playerInfoReq);
            }
        }
    }
}
