// Stand-in for the firebase_auth Flutter plugin's action code operation enum.
package unnamed;

public enum ActionCodeType {
    UNKNOWN,
    PASSWORD_RESET,
    VERIFY_EMAIL,
    RECOVER_EMAIL,
    EMAIL_SIGN_IN,
    VERIFY_AND_CHANGE_EMAIL,
    REVERT_SECOND_FACTOR_ADDITION
}
