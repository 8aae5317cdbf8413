// Stand-in for Firestore's IndexBackfiller: persistence runs its transactions.
package com.google.firebase.firestore.local;

public class IndexBackfiller {
    public Object persistence;
}
