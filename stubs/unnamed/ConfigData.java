package unnamed;

/** Stand-in for a library configuration object handed to a setter. */
public class ConfigData {
}
