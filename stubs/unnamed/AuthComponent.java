// Stand-in for Firebase Auth's InternalAuthProvider: the component under which an app holds its
// FirebaseAuth.
package unnamed;

public interface AuthComponent {
}
