package unnamed;

/** Stand-in for gRPC's Metadata.AsciiMarshaller / TrustedAsciiMarshaller: a header value to and from bytes. */
public interface AsciiMarshaller {
    byte[] encode(Object value);

    Object parseStatus(byte[] bytes);
}
