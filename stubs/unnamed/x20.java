// Stand-in for a Firebase event (library fragment x20).
package unnamed;

public class x20 {
}
