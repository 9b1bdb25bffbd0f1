// Stands in for the minified androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions (h.h_2).
package h

typealias h_2 = androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
