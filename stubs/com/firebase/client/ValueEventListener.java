/*
 * Stand-in for the realtime database client's ValueEventListener (com.firebase.client): told a
 * node's value on the main looper.
 */
package com.firebase.client;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(FirebaseError error);
}
