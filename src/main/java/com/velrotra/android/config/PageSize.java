package com.velrotra.android.config;

/**
 * The theme mode the app started with, as AppModule reads it once from the PreferenceStore and
 * BaseActivity hands it out through readThemeConfig(). Screens compare it with 1 to pick their
 * theme.
 */
public class PageSize {
    private final int themeMode;

    public PageSize(int themeMode) {
        this.themeMode = themeMode;
    }

    public int getThemeMode() {
        return themeMode;
    }
}
