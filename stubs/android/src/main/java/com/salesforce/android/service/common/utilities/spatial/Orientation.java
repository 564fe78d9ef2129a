// Stand-in for the Salesforce service-common SDK (not served here): an image rotation in quarter turns.
package com.salesforce.android.service.common.utilities.spatial;

public enum Orientation {
    NORMAL(0), ROTATE_90(90), ROTATE_180(180), ROTATE_270(270);

    private final int degrees;

    Orientation(int degrees) {
        this.degrees = degrees;
    }

    public int getDegrees() {
        return degrees;
    }
}
