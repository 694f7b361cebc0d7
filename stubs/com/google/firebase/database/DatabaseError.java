/*
 * Stand-in for the newer realtime database client's error, under the shortened name the app
 * calls (c.e.c.f.c_2). The stand-in database never fails, so nothing makes one on its own.
 */
package com.google.firebase.database;

public class DatabaseError {
}
