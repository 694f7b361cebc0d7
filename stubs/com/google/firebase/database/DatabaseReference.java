/*
 * Stand-in for the newer realtime database client's DatabaseReference
 * (com.google.firebase.database): a node of a database, as a query without a limit.
 */
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(String host, String path) {
        super(host, path, 0);
    }
}
