/*
 * Supplies the contacts-permission message: a hint to visit settings when the permission was
 * permanently declined, otherwise a plain request.
 */
package app.draneren.permission

class DefaultPermissionTextProvider : PermissionTextProvider {
    override fun getPermissionText(isPermanentlyDeclined: Boolean): String {
        return if (isPermanentlyDeclined) {
            "It seems you permanently declined contact permission. " +
                    "You can go to the app settings to grant it."
        } else {
            "This app needs access to read your contacts"
        }
    }

}
