/*
 * Stand-in for Firebase Storage (not served): the bucket is the local data folder named by
 * Constants.firebaseDataDir (-Dfirebase.data.dir=...); see StorageReference.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
