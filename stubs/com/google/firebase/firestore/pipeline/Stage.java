// Stand-in for Firestore's pipeline Stage, in the shape UnionFunction uses: the stage's name and
// options, its arguments as values (args) and its canonical form (canonicalId).
package com.google.firebase.firestore.pipeline;

import unnamed.DocumentStream;
import unnamed.QueryContext;
import unnamed.UserDataReader;

public abstract class Stage {
    public final String name;
    public final QueryContext options;

    public Stage(String name, QueryContext options) {
        this.name = name;
        this.options = options;
    }

    public abstract DocumentStream args(UserDataReader reader);

    public abstract String canonicalId();
}
