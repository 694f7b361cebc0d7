/*
 * Clicking the language switch stores its state under "lang_ISon" in the "PREFERENCE" preferences
 * and relabels the switch. A checked switch saves true and reads "ENGLISH"; an unchecked one saves
 * false and reads "HINDI".
 */
package app.live.score;

import android.content.Context;
import android.view.View;

public class LanguageToggleListener implements View.OnClickListener {
    public final LiveScoreFragment fragment;

    public LanguageToggleListener(LiveScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // onClick runs after the switch has toggled, so isChecked already reflects the new state.
        if (fragment.languageSwitch.isChecked()) {
            fragment.getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("lang_ISon", true).apply();
            fragment.languageSwitch.setText("ENGLISH");
        } else {
            fragment.getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("lang_ISon", false).apply();
            fragment.languageSwitch.setText("HINDI");
        }
    }
}
