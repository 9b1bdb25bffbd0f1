// Stands in for the analytics SDK's tracked data point (one event) (the SDK is not served), under the name the app's batch
// upload classes (sync/batch) import. It carries nothing: no file reads a member of it.
package datapoint

class DataPoint
