/*
 * Immutable value for one launcher entry: its display label, package name and icon. The
 * launchable-apps reader creates one for each launcher activity it resolves.
 */
package model;

import android.graphics.drawable.Drawable;

/**
 * A launchable app in the panel's apps grid.
 */
public class AppInfo {
    private final String label;
    private final String packageName;
    private final Drawable icon;

    public AppInfo(String label, String packageName, Drawable icon) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
