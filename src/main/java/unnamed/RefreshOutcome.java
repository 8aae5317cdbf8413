/*
 * Names the five ways a refresh can end; callers depend on the constant order.
 */
package unnamed;

/**
 * The result of a token refresh in SessionStore.getAccessToken. The order is relied on there:
 * OK, ELSEWHERE, REVOKED, KEEP_OLD, OFFLINE.
 */
public enum RefreshOutcome {
    OK,
    ELSEWHERE,
    REVOKED,
    KEEP_OLD,
    OFFLINE
}
