// Stands in for com.facebook.react.shell.MainReactPackage of React Native (react-android is not served): the core
// native modules and views. No JavaScript runtime runs here, so it adds nothing.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {
}
