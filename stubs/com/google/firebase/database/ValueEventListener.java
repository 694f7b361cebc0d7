/*
 * Stand-in for the newer realtime database client's value listener, under the shortened name the
 * app calls (c.e.c.f.m): a(snapshot) gets the node's value on the main looper, a(error) a failure
 * (the stand-in database never fails).
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void a(DataSnapshot snapshot);

    void a(DatabaseError error);
}
