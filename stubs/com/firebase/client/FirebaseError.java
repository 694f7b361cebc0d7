/*
 * Stand-in for the realtime database client's FirebaseError (com.firebase.client). The stand-in
 * database never cancels a listener, so nothing makes one on its own.
 */
package com.firebase.client;

public class FirebaseError {
}
