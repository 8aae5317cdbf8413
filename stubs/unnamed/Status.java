// Stand-in for gRPC's Status: a call's outcome code with an optional description and cause.
package unnamed;

public final class Status {
    public static final Status CANCELLED = new Status("CANCELLED", null, null);
    public static final Status UNKNOWN = new Status("UNKNOWN", null, null);

    public final String code;
    public final String description;
    public final Throwable cause;

    /**
     * gRPC keeps this constructor private and holds the code as an enum; here any code string is
     * accepted.
     */
    public Status(String code, String description, Throwable cause) {
        this.code = code;
        this.description = description;
        this.cause = cause;
    }

    public Status withDescription(String description) {
        return new Status(code, description, cause);
    }

    public Status withCause(Throwable cause) {
        return new Status(code, description, cause);
    }

    @Override
    public String toString() {
        return "Status{code=" + code + ", description=" + description + ", cause=" + cause + '}';
    }
}
