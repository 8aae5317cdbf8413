package unnamed;

/** Stand-in for a library output target. */
public class OutputTarget {
}
