/*
 * Offers typed reads and writes over one SharedPreferences. Every write opens its own editor and
 * applies it, so reads see the value at once while the disk write happens later in the background.
 * Several puts in a row are therefore separate applies.
 */
package storage;

import android.content.SharedPreferences;

/** An instance's preferences. */
public final class KeyValueStore {
    private final SharedPreferences preferences;

    public KeyValueStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException, as
     * SharedPreferences does.
     */
    public int getInt(String key, int defaultValue) { return preferences.getInt(key, defaultValue); }
    public void putInt(String key, int value) { preferences.edit().putInt(key, value).apply(); }
    public long getLong(String key, long defaultValue) { return preferences.getLong(key, defaultValue); }
    public void putLong(String key, long value) { preferences.edit().putLong(key, value).apply(); }
    public String getString(String key, String defaultValue) { return preferences.getString(key, defaultValue); }
    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) { preferences.edit().putString(key, value).apply(); }
    public boolean getBoolean(String key, boolean defaultValue) { return preferences.getBoolean(key, defaultValue); }
    public void putBoolean(String key, boolean value) { preferences.edit().putBoolean(key, value).apply(); }
    /**
     * Removing a key that is not there changes nothing.
     */
    public void remove(String key) { preferences.edit().remove(key).apply(); }
}
