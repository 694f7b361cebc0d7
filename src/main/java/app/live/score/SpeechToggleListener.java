/*
 * Clicking the speech switch stores its state under "speech_ISon" in the "PREFERENCE" preferences
 * and relabels the switch. A checked switch saves true and reads "ON"; an unchecked one saves
 * false and reads "OFF".
 */
package app.live.score;

import android.content.Context;
import android.view.View;

public class SpeechToggleListener implements View.OnClickListener {

    public final LiveScoreFragment fragment;

    public SpeechToggleListener(LiveScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // onClick runs after the switch has toggled, so isChecked already reflects the new state.
        if (fragment.speechSwitch.isChecked()) {
            fragment.getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("speech_ISon", true).apply();
            fragment.speechSwitch.setText("ON");
        } else {
            fragment.getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("speech_ISon", false).apply();
            fragment.speechSwitch.setText("OFF");
        }
    }
}
