// Stand-in for the ActivityResultRegistry a ComponentActivity holds (renamed in this app).
package unnamed;

public class ComponentResultRegistry extends ResultRegistry {
}
