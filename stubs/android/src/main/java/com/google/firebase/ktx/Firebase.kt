// Stand-in for Firebase (not served here): the receiver of the ktx extensions the app calls.
package com.google.firebase.ktx

object Firebase
