// Stand-in for React Native's host (not served here): the new architecture's host, which this
// app leaves off; nothing is called on it.
package com.facebook.react;

public interface ReactHost {
}
