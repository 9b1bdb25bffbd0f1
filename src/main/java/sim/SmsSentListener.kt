package sim

/** Told the result code of an SMS the app sent (Activity.RESULT_OK or an SmsManager.RESULT_ERROR_* code). */
fun interface SmsSentListener {
    fun onSmsSentSucess(resultCode: Int)
}
