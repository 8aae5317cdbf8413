package unnamed;

/** Stand-in for a library descriptor object. */
public class DescriptorInfo {
}
