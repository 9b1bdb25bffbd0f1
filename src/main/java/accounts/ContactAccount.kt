package accounts

/**
 * The app's contacts account (served by [AccountAuthenticator]): residents saved to the phonebook are kept under it,
 * and their "call through the app" rows carry its MIME type.
 */
class ContactAccount {
    companion object {
        val accountName: String = "Society"
        val accountType: String = "com.app.nobrokerhood.account"
        val mimeType: String = "vnd.android.cursor.item/vnd.com.app.nobrokerhood.call"
    }
}
