// Stand-in for Firebase Installations' InstallationTokenResult (not served here): no token is
// ever issued here, so nothing makes one.
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
}
