package auth;

/** How the user signed in last (kept as text under "USER_SIGNIN_PREF"). */
public enum LoginType {
    MOBILE_SIGNIN,
    EMAIL_SIGNIN
}
