// Stands in for com.facebook.react.ReactPackage of React Native (react-android is not served): a package of native
// modules and view managers handed to the instance manager. No JavaScript runtime runs here, so it has no members.
package com.facebook.react;

public interface ReactPackage {
}
