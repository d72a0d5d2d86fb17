// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a node's value.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
