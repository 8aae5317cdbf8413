// Stand-in for Firestore's persistence: runTransaction runs a named transaction.
package com.google.firebase.firestore.local;

import unnamed.dd0;

public class Persistence {
    public Object runTransaction(String name, dd0 body) {
        // The body runs directly, with no transaction around it, and the name is ignored;
        // Firestore's persistence runs it inside a database transaction.
        return body.get();
    }
}
