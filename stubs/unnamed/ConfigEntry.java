package unnamed;

/**
 * Stands in for the element message of ConfigListMessage's repeated configs field. Which message it
 * is cannot be told from the code; only its class is named, in the message's schema objects.
 */
public final class ConfigEntry {
}
