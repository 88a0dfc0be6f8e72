/*
 * Static helpers that read typed values from Settings.Global through a ContentResolver, each
 * giving back the caller's default when the key is absent.
 */
package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

/** Reads the device's global settings; an absent key gives the default. */
public final class ContentSettings {
    private ContentSettings() {
    }

    public static boolean getBoolean(ContentResolver resolver, String key, boolean defaultValue) {
        // Stored as 1 or 0, and any nonzero value is true.
        return Settings.Global.getInt(resolver, key, defaultValue ? 1 : 0) != 0;
    }

    public static String getString(ContentResolver resolver, String key, String defaultValue) {
        // Settings.Global.getString gives null for an absent key, and only null is replaced, so
        // any stored string comes back unchanged.
        String value = Settings.Global.getString(resolver, key);
        return value != null ? value : defaultValue;
    }

    public static int getInt(ContentResolver resolver, String key, int defaultValue) {
        // A value that is not a number gives the default.
        return Settings.Global.getInt(resolver, key, defaultValue);
    }
}
