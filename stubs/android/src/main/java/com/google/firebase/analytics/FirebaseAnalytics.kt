// Stand-in for Firebase Analytics (not served here): takes the events the app logs and sends nothing.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics internal constructor() {
    fun logEvent(name: String, params: Bundle?) {
    }
}
