// Stands in for a React Native package of the call view's script side, under the name the decompiled code uses
// (react-android and the script's npm packages are not served). No JavaScript runtime runs here, so it adds nothing.
package actions;

import com.facebook.react.ReactPackage;

public class ActionEvent implements ReactPackage {
}
