// Stands in for the analytics SDK's device preferences (opt-outs) sent with each batch (the SDK is not served), under the name the app's batch
// upload classes (sync/batch) import. It carries nothing: no file reads a member of it.
package config

class DevicePreferences
