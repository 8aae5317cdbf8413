package unnamed;

/**
 * Stands in for the library base class that StubMessage extends. Which library it comes from is
 * not known, and the code shows no member of it.
 */
public abstract class MessageBase {
}
