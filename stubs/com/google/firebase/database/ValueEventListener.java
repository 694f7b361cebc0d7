/*
 * Stand-in for the newer realtime database client's ValueEventListener
 * (com.google.firebase.database): onDataChange gets the node's value on the main looper,
 * onCancelled a failure (the stand-in database never fails).
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
