package app.common.data.snapshot;

import com.firebase.client.DataSnapshot;

/**
 * Reads one child of a snapshot as text.
 */
public class SnapshotReader {

    /**
     * The child's value through String.valueOf, so a missing child reads "null".
     */
    public static String getChildValue(DataSnapshot dataSnapshot, String key) {
        // Never returns null, so callers can show or compare the result directly.
        return String.valueOf(dataSnapshot.child(key).getValue());
    }
}
