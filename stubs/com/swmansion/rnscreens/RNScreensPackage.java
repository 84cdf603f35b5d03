// Stand-in for one of the app's other React Native packages, whose Android code cannot be built
// here: it registers nothing.
package com.swmansion.rnscreens;

import com.facebook.react.ReactPackage;

public class RNScreensPackage implements ReactPackage {
}
