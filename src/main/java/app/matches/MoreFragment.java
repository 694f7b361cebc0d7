/*
 * Builds a screen of menu actions: sharing the app, showing the about, terms and privacy texts in
 * dialogs, opening the store listing, a series browser and social profiles, and loading a native
 * ad. onViewCreated looks up every control and attaches one click listener to each, and the
 * handlers share no state. Links are opened with ACTION_VIEW intents, and most of these handlers
 * catch ActivityNotFoundException to show a toast or try another target when no app can handle the
 * link. The ad helper is created last and given both ad containers.
 */
package app.matches;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.app.common.ads.NativeAdHelper;

import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.SplashActivity;
import com.galreno.cricketlive.livecricketscore.more_activities.Browse_Series;
import com.facebook.ads.NativeAdLayout;

@SuppressLint("NewApi")
public class MoreFragment extends Fragment {

    public ProgressDialog progressDialog;
    public NativeAdHelper adManager;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout googleAdLayout;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Each control must exist in the inflated layout; a missing id would leave a null view and
        // the setOnClickListener call below would throw.
        ImageView youtube = view.findViewById(R.id.youtube);
        RelativeLayout rate = view.findViewById(R.id.rate);
        ImageView facebook = view.findViewById(R.id.facebook);
        ImageView instagram = view.findViewById(R.id.instagram);
        RelativeLayout browse = view.findViewById(R.id.browse_series);
        RelativeLayout update = view.findViewById(R.id.check_update);
        RelativeLayout about = view.findViewById(R.id.about);
        RelativeLayout terms = view.findViewById(R.id.terms);
        RelativeLayout privacy = view.findViewById(R.id.policy);
        View share = view.findViewById(R.id.share);


        nativeAdLayout = view.findViewById(R.id.facebook_native_lay);
        googleAdLayout = view.findViewById(R.id.google_native_lay);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Checking Update..");

        // Uses the same share text and intent as the home screen's share button.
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

        // The about, terms and privacy handlers differ only in title and string resource: each
        // shows a cancelable dialog whose single OK button dismisses it, and the back key closes
        // it too.
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setCancelable(true);
                dialogBuilder.setTitle("About Us");
                String msg = getString(R.string.about);
                dialogBuilder.setMessage(msg);
                String positive = "OK";
                DialogInterface.OnClickListener onPositiveButtonClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE)
                            dialogInterface.dismiss();
                    }
                };
                dialogBuilder.setPositiveButton(positive, onPositiveButtonClickListener);
                dialogBuilder.show();
            }
        });


        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setCancelable(true);
                dialogBuilder.setTitle("Terms of Use");
                String msg = getString(R.string.terms);
                dialogBuilder.setMessage(msg);
                String positive = "OK";
                DialogInterface.OnClickListener onPositiveButtonClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE)
                            dialogInterface.dismiss();
                    }
                };
                dialogBuilder.setPositiveButton(positive, onPositiveButtonClickListener);
                dialogBuilder.show();
            }
        });


        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setCancelable(true);
                dialogBuilder.setTitle("Privacy Policy");
                String msg = getString(R.string.privacy);
                dialogBuilder.setMessage(msg);
                String positive = "OK";
                DialogInterface.OnClickListener onPositiveButtonClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE)
                            dialogInterface.dismiss();
                    }
                };
                dialogBuilder.setPositiveButton(positive, onPositiveButtonClickListener);
                dialogBuilder.show();
            }
        });

        // The series screen is started first, then an interstitial held in static fields of
        // SplashActivity is shown if it is ready. The Facebook ad takes precedence, the Google ad
        // is used only when the first is null or not loaded, and none is shown when both are
        // unavailable.
        browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), Browse_Series.class));
                try {
                    if (SplashActivity.facebookInterstitialAd != null && SplashActivity.facebookInterstitialAd.isAdLoaded()) {
                        SplashActivity.facebookInterstitialAd.show();
                    } else if (SplashActivity.googleInterstitialAd != null && SplashActivity.googleInterstitialAd.isLoaded()) {
                        SplashActivity.googleInterstitialAd.show();
                    }
                } catch (Exception e) {
                    // An error while showing an ad is only logged; the series screen has already
                    // been started.
                    e.printStackTrace();
                }
            }
        });

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // A market URI with this app's package name opens its store listing; when no
                    // installed app handles market links, ActivityNotFoundException leads to the
                    // toast instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getActivity(), "App is Not Present in Play Store, Will Be Added Soon", Toast.LENGTH_LONG).show();
                }
            }
        });

        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the channel in whatever app handles the web link, and the toast covers
                // devices with no such app.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.youtube.com/channel/example-channel"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getActivity(), "No app found to open the channel", Toast.LENGTH_LONG).show();
                }
            }
        });

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example.profile/"));
                // setPackage pins the intent to the Instagram app; when that app is absent,
                // ActivityNotFoundException leads to the same link being opened without a package
                // by any app that handles it.
                intent.setPackage("com.instagram.android");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example.profile/")));
                }
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the same store-listing intent and fallback toast as the update item.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getActivity(), "App is Not Present in Play Store, Will Be Added Soon", Toast.LENGTH_LONG).show();
                }

            }
        });

        // A new helper is created on each onViewCreated, so every recreated view starts its own ad
        // load.
        adManager = new NativeAdHelper();
        // This casts getActivity() to AppCompatActivity, so this fragment expects to be hosted by an activity of that type.
        // Both ad containers are passed together so the helper can fill either one.
        adManager.loadFacebookAd((AppCompatActivity) getActivity(), nativeAdLayout, googleAdLayout);
    }
}
