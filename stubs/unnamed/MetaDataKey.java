package unnamed;

/**
 * Stand-in for a library's manifest meta-data keys (app id, API key, sender id, project id, with
 * fallbacks). The key names are the stand-in's own.
 */
public enum MetaDataKey {
    APP_ID("app_id"),
    APP_ID_FALLBACK("app_id_fallback"),
    API_KEY("api_key"),
    SENDER_ID("sender_id"),
    PROJECT_ID("project_id"),
    PROJECT_ID_FALLBACK("project_id_fallback");

    public final String key;

    MetaDataKey(String key) {
        this.key = key;
    }
}
