// Stand-in for the Google Mobile Ads SDK helpers the app calls by name as a.t.y (checks and
// logging); no real ad service here.
package a.t;

import android.util.Log;

/** Argument checks and ad logging. */
public final class y {

    private static final String TAG = "Ads";

    private y() {
    }

    /** Throws NullPointerException with the message when the reference is null; else returns it. */
    public static Object a(Object reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Logs an error. */
    public static void c(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** Logs a warning. */
    public static void d(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
