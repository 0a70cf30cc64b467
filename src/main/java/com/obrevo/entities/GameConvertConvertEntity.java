/*
 * Holds two JSON strings that map key codes between gamepad and keyboard, plus left and right
 * joystick settings. Each map getter parses its string into an Integer-to-Integer map on demand
 * and keeps the result in a field, so later calls reuse it. Both getters follow the same steps and
 * differ only in which string and field they use.
 */
package com.obrevo.entities;

import android.text.TextUtils;
import android.util.Log;

import com.eldanex.storage.TAGUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GameConvertConvertEntity {
    public String gamePadToKeyBoard;//手柄转键盘convert json 字符串
    public String keyBoardToGamePad;//键盘转手柄convert json 字符串

    /**
     * Caches built from the strings above. Changing a string does not rebuild a cache that already
     * has entries.
     */
    public HashMap<Integer, Integer> gamePadToKeyBoardConvertMap;
    public HashMap<Integer, Integer> keyBoardToGamePadConvertMap;

    public JoyEntity leftJoy;//左摇杆

    public JoyEntity rightJoy;//右摇杆

    public HashMap<Integer, Integer> getGamePadToKeyBoardConvertMap() {
        // Returns null when the source string is null or empty, even if the cache field was filled
        // directly.
        if (TextUtils.isEmpty(gamePadToKeyBoard)) {
            return null;
        }
        if (gamePadToKeyBoardConvertMap == null) {
            gamePadToKeyBoardConvertMap = new HashMap<>();
        }
        // Parsing runs only while the cache is empty. A string that yields no valid entries is
        // therefore parsed again on every call.
        if (gamePadToKeyBoardConvertMap.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(gamePadToKeyBoard);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // `optString` turns numeric values into text, so {"96":62} and {"96":"62"}
                    // both give 96 mapped to 62.
                    String value = jsonObject.optString(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            // A non-numeric key or value, such as "A", is skipped with a printed
                            // trace while the other pairs are still added.
                            gamePadToKeyBoardConvertMap.put(Integer.parseInt(key), Integer.valueOf(value));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.w(TAGUtils.buildLogTAG("ConvertEntity"), "key or value is empty");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The constructor throws before any entry is added, so the cache stays empty and
                // the next call tries again.
                return null;
            }
        }
        return gamePadToKeyBoardConvertMap;
    }

    /**
     * Same steps as the gamepad-to-keyboard getter, applied to `keyBoardToGamePad` and its own
     * cache.
     */
    public HashMap<Integer, Integer> getKeyBoardToGamePadConvertMap() {
        if (TextUtils.isEmpty(keyBoardToGamePad)) {
            return null;
        }
        if (keyBoardToGamePadConvertMap == null) {
            keyBoardToGamePadConvertMap = new HashMap<>();
        }
        if (keyBoardToGamePadConvertMap.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(keyBoardToGamePad);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.optString(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            keyBoardToGamePadConvertMap.put(Integer.parseInt(key), Integer.valueOf(value));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.w(TAGUtils.buildLogTAG("ConvertEntity"), "key or value is empty");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return keyBoardToGamePadConvertMap;
    }

    /**
     * Prints the source strings and joysticks, not the parsed maps.
     */
    @Override
    public String toString() {
        return "GameConvertConvertEntity{" +
                "gamePadToKeyBoard='" + gamePadToKeyBoard + '\'' +
                ", keyBoardToGamePad='" + keyBoardToGamePad + '\'' +
                ", leftJoy=" + leftJoy +
                ", rightJoy=" + rightJoy +
                '}';
    }
}
