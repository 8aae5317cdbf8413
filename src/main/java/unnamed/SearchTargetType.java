package unnamed;

/**
 * Тип цели (targetType).
 */
public enum SearchTargetType {

    QUERY,

    DOCUMENTS,

    PIPELINE_QUERY,

    /** Тип цели не задан */
    TARGETTYPE_NOT_SET;

    SearchTargetType() {}
}
