// Stand-in for one of the app's other React Native packages, whose Android code cannot be built
// here: it registers nothing.
package io.invertase.firebase.messaging;

import com.facebook.react.ReactPackage;

public class ReactNativeFirebaseMessagingPackage implements ReactPackage {
}
