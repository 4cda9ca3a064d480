/*
 * Stand-in for Cloud Firestore (not served): the database is the local data folder named by
 * Constants.firebaseDataDir (-Dfirebase.data.dir=...), one JSON file per collection path; see Query.
 */
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
