/*
 * Empty final subclass of MessageBase that adds no members.
 */
package unnamed;

public final class StubMessage extends MessageBase {
}
