package unnamed;

/**
 * Stands in for the proto enum of StatusMessage's status field. Which enum it is cannot be told
 * from the code, so it knows no codes: every number reads back as UNRECOGNIZED, as protobuf does
 * for a number its enum lacks.
 */
public enum StatusCode {
    UNRECOGNIZED(-1);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /** The constant with this number, or null when there is none. */
    public static StatusCode forNumber(int value) {
        for (StatusCode code : values()) {
            if (code != UNRECOGNIZED && code.value == value) {
                return code;
            }
        }
        return null;
    }
}
