// Stand-in for Firebase In-App Messaging (not served here): takes the app's trigger events and listeners; shows no
// message, so no impression is ever reported.
package com.google.firebase.inappmessaging

class FirebaseInAppMessaging private constructor() {
    private val impressionListeners = mutableListOf<FirebaseInAppMessagingImpressionListener>()
    var isAutomaticDataCollectionEnabled: Boolean = false
        private set

    fun setAutomaticDataCollectionEnabled(enabled: Boolean) {
        isAutomaticDataCollectionEnabled = enabled
    }

    fun addImpressionListener(listener: FirebaseInAppMessagingImpressionListener) {
        impressionListeners.add(listener)
    }

    fun triggerEvent(eventName: String) {
    }

    companion object {
        private val instance = FirebaseInAppMessaging()

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = instance
    }
}
