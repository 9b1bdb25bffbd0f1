package callbacks

import auth.AuthResult
import userinfo.ChatUserInfo

/** Told the outcome of a chat login, with the user signed in. */
fun interface AuthCallback {
    fun onAuthResult(user: ChatUserInfo, result: AuthResult)
}
