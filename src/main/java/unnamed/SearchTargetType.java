package unnamed;

/**
 * Target type (targetType).
 */
public enum SearchTargetType {

    QUERY,

    DOCUMENTS,

    PIPELINE_QUERY,

    /** No target type set */
    TARGETTYPE_NOT_SET;

    SearchTargetType() {}
}
