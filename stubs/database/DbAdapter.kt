// Stands in for the engagement SDK's database adapter (the SDK is not served), under the name its
// StorageComponent (app.query) imports. No file reads a member of it.
package database

class DbAdapter
