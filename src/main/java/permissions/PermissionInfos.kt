package permissions

import app.draneren.permission.PermissionTextProvider

/** The camera permission's dialog text (taking a profile photo). */
class CameraPermissionInfo : PermissionTextProvider {
    override fun getPermissionText(isPermanentlyDeclined: Boolean): String {
        return if (isPermanentlyDeclined) {
            "It seems you permanently declined camera permission. " +
                    "You can go to the app settings to grant it."
        } else {
            "This app needs access to your camera to take a profile photo"
        }
    }
}

/** The storage permission's dialog text (saving the photo, Android 10 and below). */
class StoragePermissionInfo : PermissionTextProvider {
    override fun getPermissionText(isPermanentlyDeclined: Boolean): String {
        return if (isPermanentlyDeclined) {
            "It seems you permanently declined storage permission. " +
                    "You can go to the app settings to grant it."
        } else {
            "This app needs access to your storage to save the photo"
        }
    }
}
