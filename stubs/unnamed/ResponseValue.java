package unnamed;

/** Stand-in for the value type a Pigeon Flutter API call answers with. */
public class ResponseValue {
}
