// Stands in for React Native's main package (com.facebook.react.shell.MainReactPackage; here under the name the
// decompiled code uses; react-android is not served): the core native modules and views. No JavaScript runtime runs
// here, so it adds nothing.
package shell;

import com.facebook.react.ReactPackage;

public class MainPackage implements ReactPackage {
}
