// Stands in for com.reactnativecommunity.asyncstorage.AsyncStoragePackage (an npm-only React Native package, not
// served): the script side's key-value storage. No JavaScript runtime runs here, so it adds nothing.
package com.reactnativecommunity.asyncstorage;

import com.facebook.react.ReactPackage;

public class AsyncStoragePackage implements ReactPackage {
}
