// Stand-in for the Firebase Realtime Database client, which is not served here: the database's
// JSON tree is read from the file that the system property "firebase.database.file" names.
package com.google.firebase.database;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
