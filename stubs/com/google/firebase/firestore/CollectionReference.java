/*
 * Stand-in for Firestore's CollectionReference: a collection path, queried as a whole (see Query).
 */
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(String path) {
        super(path);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(path + "/" + documentPath);
    }
}
