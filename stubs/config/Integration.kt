// Stands in for the analytics SDK's integration entry (a wrapped SDK and its version) (the SDK is not served), under the name the app's batch
// upload classes (sync/batch) import. It carries nothing: no file reads a member of it.
package config

class Integration
