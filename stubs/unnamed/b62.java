// Stand-in for Firestore's stream state enum (library fragment b62).
package unnamed;

public enum b62 {
    Open
}
