/*
 * Presents SharedPreferences through the StorageProtol interface. Each getStorageProtocol call
 * wraps the file in a new SharedPreferencesStorage. Every write goes through apply, so the new
 * value is readable in memory at once while the disk write happens later.
 */
package com.eldanex.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Hands out the StorageProtol of a name: the SharedPreferences file of that name, so code that
 * opens the file directly (getSharedPreferences("wlcg_sdk_setting", 0)) sees the same values.
 * Android keeps one SharedPreferences object per name, so every StorageProtol of a name shares it.
 */
public class WLStorageFactory {

    public static WLStorageFactory mInstance = new WLStorageFactory();

    public static WLStorageFactory getInstance() {
        return mInstance;
    }

    public StorageProtol getStorageProtocol(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return new SharedPreferencesStorage(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static class SharedPreferencesStorage implements StorageProtol {

        public SharedPreferences mPreferences;

        public SharedPreferencesStorage(SharedPreferences preferences) {
            this.mPreferences = preferences;
        }

        @Override
        public void save(String key, String value) {
            // apply returns before the disk write, so a value saved just before the process is
            // killed can be lost.
            mPreferences.edit().putString(key, value).apply();
        }

        @Override
        public void save(String key, boolean value) {
            mPreferences.edit().putBoolean(key, value).apply();
        }

        @Override
        public void save(String key, int value) {
            mPreferences.edit().putInt(key, value).apply();
        }

        @Override
        public String getString(String key) {
            // An absent key and a stored empty string both return "", so callers cannot tell them
            // apart.
            return getString(key, "");
        }

        @Override
        public String getString(String key, String def) {
            // SharedPreferences throws ClassCastException when the key holds a non-String value,
            // such as one written by save(key, int).
            return mPreferences.getString(key, def);
        }

        @Override
        public boolean getBoolean(String key, boolean def) {
            return mPreferences.getBoolean(key, def);
        }

        @Override
        public int getInt(String key, int def) {
            return mPreferences.getInt(key, def);
        }

        @Override
        public void remove(String key) {
            mPreferences.edit().remove(key).apply();
        }

        @Override
        public void clearAll() {
            // Removes every key in the file, including keys written by code that opens the file by
            // name directly.
            mPreferences.edit().clear().apply();
        }
    }
}
