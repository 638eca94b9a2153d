// Stand-in for Firebase Realtime Database's FirebaseDatabase: the tree is read from a local JSON file
// instead of the Firebase service.
package com.google.firebase.database;

public class FirebaseDatabase {
    /** The JSON file holding the database tree; runs and tests may point it elsewhere. */
    public static String file = "stubs/database.json";

    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    /** The root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(new java.util.ArrayList<>());
    }
}
