// Stands in for the engagement SDK's preference store (the SDK is not served), under the name its
// StorageComponent (app.query) imports. No file reads a member of it.
package preferences

class PreferenceStore
