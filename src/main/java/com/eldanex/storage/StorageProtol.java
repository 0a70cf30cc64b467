package com.eldanex.storage;

/**
 * Key-value store of one named settings file.
 */
public interface StorageProtol {

    void save(String key, String value);

    void save(String key, boolean value);

    void save(String key, int value);

    /**
     * Returns "" when the key is absent.
     */
    String getString(String key);

    String getString(String key, String def);

    boolean getBoolean(String key, boolean def);

    int getInt(String key, int def);

    void remove(String key);

    void clearAll();
}
