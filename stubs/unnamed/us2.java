// Stand-in for Firestore's UserDataReader (library fragment us2) as pipeline stages receive it when
// they turn their arguments into protos; it wraps the app's UserDataReader.
package unnamed;

public final class us2 {
    public final UserDataReader reader;

    public us2(UserDataReader reader) {
        this.reader = reader;
    }
}
