// Stands in for com.ocetnik.timer.BackgroundTimerPackage (an npm-only React Native package, not served): the
// script side's background timers. No JavaScript runtime runs here, so it adds nothing.
package com.ocetnik.timer;

import com.facebook.react.ReactPackage;

public class BackgroundTimerPackage implements ReactPackage {
}
