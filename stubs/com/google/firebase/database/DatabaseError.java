/*
 * Stand-in for the newer realtime database client's DatabaseError (com.google.firebase.database).
 * The stand-in database never fails, so nothing makes one on its own.
 */
package com.google.firebase.database;

public class DatabaseError {
}
