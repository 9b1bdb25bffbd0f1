// Stands in for the engagement SDK's minified SdkInstance (the SDK is not served): the account the
// SDK's storage belongs to. No file reads a member of it.
package pf

class p_2
