package unnamed;

/**
 * Stand-in for a merged library holder the code names TaskSupplier (a Tink keyset handle in the AEAD
 * configuration, a Firebase task holder elsewhere). The AEAD configuration only passes it through.
 */
public class TaskSupplier {
}
