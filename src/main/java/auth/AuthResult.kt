package auth

import status.ResultStatus

/** The outcome of a chat login. */
class AuthResult(val status: ResultStatus)
