// Stand-in for Firebase In-App Messaging (not served here): a message that was shown.
package com.google.firebase.inappmessaging.model

class InAppMessage
