package unnamed;

/** Stand-in for a library provider marker (an object that hands out a shared instance). */
public interface InstanceProvider {
}
