/*
 * Holder that lets a settings payload complete a task as its result.
 */
package unnamed;

public final class SettingsResult {

    public SettingsStatusPayload result;
}
