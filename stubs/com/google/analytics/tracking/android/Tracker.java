// Stand-in for the Google Analytics v2 tracker type: the app only declares a field of it.
package com.google.analytics.tracking.android;

public interface Tracker {
}
