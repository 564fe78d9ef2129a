package com.velrotra.android;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * The device stand-in's Settings.Secure: like a real device, it has an ANDROID_ID (Robolectric's has none), which
 * VelroTraApp reads when it is created. Registered for every run in robolectric.properties.
 */
@Implements(Settings.Secure.class)
public class DeviceIdShadow extends ShadowSettings.ShadowSecure {
    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "9774d56d682e549c" : value;
    }
}
