package app.toolbar;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galreno.cricketlive.livecricketscore.R;

/**
 * Makes the layout's Toolbar (id R.id.toolbar) the activity's action bar, with the given title and
 * an up arrow; the activity's onSupportNavigateUp decides what the arrow does.
 */
public class ToolbarSetup {

    /**
     * Call after setContentView so the toolbar is in the view tree under root.
     */
    public static void setup(View root, String title, AppCompatActivity activity) {
        // The activity's theme must not give its own action bar, or setSupportActionBar throws.
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the title is only set when it doesn't.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(title);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
