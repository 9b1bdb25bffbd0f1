package login;

/** How the user signed in; its name is kept under the "USER_SIGNIN_PREF" preference. */
public enum LoginType {
    MOBILE_SIGNIN,
    EMAIL_SIGNIN
}
