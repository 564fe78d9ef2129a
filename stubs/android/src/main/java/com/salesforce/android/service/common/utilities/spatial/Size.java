// Stand-in for the Salesforce service-common SDK (not served here): a width and height in pixels.
package com.salesforce.android.service.common.utilities.spatial;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
