/*
 * Supplies the dialog's body text, chosen by whether the permission was permanently declined.
 */
package app.draneren.permission

interface PermissionTextProvider {
    fun getPermissionText(isPermanentlyDeclined: Boolean): String
}
