package com.crashlytics.android;

/** Stand-in for the crash-report kit as the app's code names it. */
public class a_2 {
}
