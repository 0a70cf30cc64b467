/*
 * Keeps up to four gamepad slots in a static array and turns raw Android key events into corrected
 * key codes for the rest of the app. correctKeyCode first asks getGamePadUserIndex for a slot.
 * That method looks the device up by id through findPadIndex and, on a miss, claims the lowest
 * empty slot through registerDevice and findFreeSlot, which sets the slot's mode and axis flags
 * from the device name and its joystick motion ranges. The key code is then rewritten in a fixed
 * order of passes keyed on scan code, lowercased device name, slot mode and the isHarmonyOs flag,
 * and later passes override earlier ones. All state is static and shared by every caller, and
 * isHarmonyOs is computed once when the class loads.
 */
package app.input2;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obrevo.entities.WLCGGamePadInfo;
import com.obrevo.game.log.LogUtils;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.storage.GsonUtils;

public class GamePadManager {
    /**
     * Four fixed slots, each filled by the static block so no element starts out null. A slot
     * counts as free while its m_Device is null, and its index is what getGamePadUserIndex
     * returns.
     */
    public static WLCGGamePadInfo[] pads = new WLCGGamePadInfo[4];
    // 过滤非手柄设备
    public static GamePadUtils filter;

    /**
     * Set once in the static block from checkHarmonyOs. correctKeyCode reads it to choose between
     * two button layouts for the same scan code in several cases of the main pass.
     */
    public static boolean isHarmonyOs = false;

    public static String logTag = "WLCGGamePacUtility";
    // region 初始化静态内部对象
    static {
        // Pre-filling every slot lets findPadIndex, findFreeSlot and describePads dereference
        // pads[i] without null checks.
        for (int i = 0; i < 4; i++) {
            pads[i] = new WLCGGamePadInfo();
        }
        // Static initializers run in textual order, so the false default above is replaced by the
        // reflective check before any method can read the flag.
        isHarmonyOs = checkHarmonyOs();
    }
    //endregion

    // region 修改手柄按键位置
    // m_mode: 4 为 Switch Pro 无线手柄，5 为 PS4 无线手柄（见 registerDevice）
    public static int correctKeyCode(KeyEvent event) {
        // The result starts as the platform's key code and is only overwritten where a rule
        // matches, so an event that no pass recognises comes back unchanged.
        int keyCode = event.getKeyCode();
        // The raw hardware scan code keys every table below, because the same scan code stands for
        // different buttons on different devices and modes.
        int scanCode = event.getScanCode();
        // This call also registers a new gamepad as a side effect. Non-joystick devices map to
        // slot 0, so their events read slot 0's m_mode in the passes below.
        int realGamePadUserIndex = getGamePadUserIndex(event.getDevice());
        // -1 means a null device or all four slots taken; in both cases the platform key code is
        // returned untouched.
        if (realGamePadUserIndex == -1)
            return keyCode;
        WLCGGamePadInfo gamePad = pads[realGamePadUserIndex];
        /***********************************手柄映射适配**************************/
        String deviceName = "";//手柄名称
        try {
            // The name is lowercased once so every name test below can use lowercase literals. If
            // the device has no name, deviceName stays empty and no name-based rule can match.
            if (event.getDevice() != null && event.getDevice().getName() != null) {
                deviceName = event.getDevice().getName().toLowerCase();
            }
            // deviceName is assigned before this log line, so if building the log throws
            // StackOverflowError, the only error caught here, the name-based passes still see the
            // name.
            MyLog.e("TAG", "deviceName: " + deviceName + " 是否是鸿蒙：" + isHarmonyOs +"  name："+event.getDevice().getName()+"  getDescriptor:"+event.getDevice().getDescriptor()+"  "+event.getDevice().getMotionRanges().size()+"   "+ GsonUtils.toJSONString(event.getDevice().getKeyCharacterMap()));
        } catch (StackOverflowError e) {
            LogUtils.e("OBREVO", "getCorrectKeyCode: " + e.getMessage());
        }
        // Main remap pass, entered for the listed name fragments or for slots in mode 4 or 5,
        // which registerDevice gives only to the two 'wireless controller' names. Inside each case
        // the name tests run first and the mode tests last, so the mode result wins when both
        // apply.
        if (deviceName.contains("btp-2185") || deviceName.contains("hjc game [betop controller]") || deviceName.contains("litestar ls pc controller") || deviceName.contains("hjc qanba joystick plus") || deviceName.contains("hjc game [ betop controller ]") || deviceName.contains("[betop controller]") || gamePad.m_mode == 4 || gamePad.m_mode == 5) {
            Log.i("ZQ", "deviceName："+deviceName+"  scanCode："+scanCode);
            switch (scanCode) {
                // Example: a device matched by the first name test gets KEYCODE_BUTTON_X here, but
                // if its slot is mode 4 the later test turns it into KEYCODE_BUTTON_A. For the
                // exact name 'wireless controller' in mode 5, isHarmonyOs picks X, otherwise A.
                case 304:
                    if (deviceName.contains("litestar")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    } else {
                        keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    }
                    if (deviceName.contains("logitech")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    }
                    if (deviceName.contains("hjc qanba joystick plus")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    }
                    if (gamePad.m_mode == 4) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    } else if (deviceName.equals("wireless controller")) {
                        if (!isHarmonyOs) {
                            keyCode = KeyEvent.KEYCODE_BUTTON_A;
                        } else {
                            keyCode = KeyEvent.KEYCODE_BUTTON_X;
                        }
                    }
                    break;
                case 305:
                    if (deviceName.contains("litestar")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    } else {
                        keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    }
                    if (deviceName.contains("logitech")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    }
                    if (gamePad.m_mode == 4) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    } else if (gamePad.m_mode == 5) {
                        if (isHarmonyOs) {
                            keyCode = KeyEvent.KEYCODE_BUTTON_A;
                        } else {
                            keyCode = KeyEvent.KEYCODE_BUTTON_B;
                        }
                    }
                    break;
                case 306:
                    if (deviceName.contains("litestar")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    } else {
                        keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    }
                    if (deviceName.contains("logitech")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    }
                    if (deviceName.contains("hjc qanba joystick plus")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    }
                    if (gamePad.m_mode == 5) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    }
                    break;
                case 307:
                    if (deviceName.contains("litestar")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    } else {
                        keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    }
                    if (deviceName.contains("logitech")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    }
                    if (deviceName.contains("hjc qanba joystick plus")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    }
                    if (gamePad.m_mode == 4 || gamePad.m_mode == 5) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    }

                    break;
                case 308:
                    if (deviceName.contains("hjc qanba joystick plus")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                    } else {
                        keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                    }
                    // Modes 4 and 5 treat this scan code as a face button instead of a shoulder;
                    // only mode 5 on the isHarmonyOs path keeps L1.
                    if (gamePad.m_mode == 4) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    } else if (gamePad.m_mode == 5) {
                        if (!isHarmonyOs) {
                            keyCode = KeyEvent.KEYCODE_BUTTON_X;
                        } else {
                            keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                        }
                    }
                    break;

                case 309:
                    if (deviceName.contains("hjc qanba joystick plus")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                    } else {
                        keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                    }
                    if (gamePad.m_mode == 5) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                    }
                    break;

                case 310:
                    if (deviceName.contains("hjc qanba joystick plus")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_R2;
                    } else {
                        keyCode = KeyEvent.KEYCODE_BUTTON_L2;
                    }
                    // Modes 4 and 5 move scan codes 310 and 311 to the shoulder buttons L1 and R1,
                    // except mode 5 with isHarmonyOs, which keeps the triggers L2 and R2.
                    if (gamePad.m_mode == 5) {
                        if (isHarmonyOs) {
                            keyCode = KeyEvent.KEYCODE_BUTTON_L2;
                        } else {
                            keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                        }
                    } else if (gamePad.m_mode == 4) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                    }
                    break;
                case 311:
                    if (deviceName.contains("hjc qanba joystick plus")) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_L2;
                    } else {
                        keyCode = KeyEvent.KEYCODE_BUTTON_R2;
                    }
                    if (gamePad.m_mode == 5) {
                        if (isHarmonyOs) {
                            keyCode = KeyEvent.KEYCODE_BUTTON_R2;
                        } else {
                            keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                        }
                    } else if (gamePad.m_mode == 4) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                    }
                    break;
                case 312:
                    // Scan codes 312 to 315 shift by one button pair in mode 4 and in mode 5
                    // without isHarmonyOs: 312 becomes L2, 313 R2, 314 SELECT, 315 START. Every
                    // other entry into this pass gets SELECT, START, THUMBL and THUMBR.
                    if (gamePad.m_mode == 5) {
                        if (!isHarmonyOs) {
                            keyCode = KeyEvent.KEYCODE_BUTTON_L2;
                        } else {
                            keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;
                        }
                    } else if (gamePad.m_mode == 4) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_L2;
                    } else {
                        keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;
                    }
                    break;
                case 313:
                    if (gamePad.m_mode == 4 || (gamePad.m_mode == 5 && !isHarmonyOs)) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_R2;
                    } else {
                        keyCode = KeyEvent.KEYCODE_BUTTON_START;
                    }
                    break;
                case 314:
                    if (gamePad.m_mode == 4 || (gamePad.m_mode == 5 && !isHarmonyOs)) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;
                    } else {
                        keyCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
                    }
                    break;
                case 315:
                    if (gamePad.m_mode == 4 || (gamePad.m_mode == 5 && !isHarmonyOs)) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_START;
                    } else {
                        keyCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
                    }
                    break;
                case 317:
                    // 317 and 318 are only rewritten for modes 4 and 5; other devices that entered
                    // the pass keep the platform key code.
                    if (gamePad.m_mode == 5 || gamePad.m_mode == 4) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
                    }
                    break;
                case 318:
                    if (gamePad.m_mode == 5 || gamePad.m_mode == 4) {
                        keyCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
                    }
                    break;
                default:
                    break;
            }
        }
        MyLog.i("ZQ", "ObreVo-Key keyCode:" + keyCode + "  gamepad.m_mode：" + gamePad.m_mode + "  action:" + event.getAction());
        // Fix for one exact device name. It runs after the main pass and so overrides it for scan
        // codes 305, 317 and 318. The same block repeats below, and a second run sets the same
        // fixed values.
        if (deviceName.equals("xmgp1-an")) {
            if (scanCode == 317) {
                keyCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
            } else if (scanCode == 318) {
                keyCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
            } else if (scanCode == 305) {
                keyCode = KeyEvent.KEYCODE_BUTTON_B;
            }
        }
        // Below API level 28, for the exact name 'wireless controller', each rule fires only when
        // the current key code is the value paired with that scan code, e.g. key code 96 with scan
        // 304 becomes 99. Each scan code appears in one pair only, so once a rule has fired the
        // repeated block below cannot fire again for the same event.
        if (android.os.Build.VERSION.SDK_INT < 28 && deviceName.toLowerCase().equals("wireless controller")) {
            if (keyCode == 96 && scanCode == 304) {
                keyCode = 99;
            } else if (keyCode == 97 && scanCode == 305) {
                keyCode = 96;
            } else if (keyCode == 98 && scanCode == 306) {
                keyCode = 97;
            } else if (keyCode == 99 && scanCode == 307) {
                keyCode = 100;
            } else if (keyCode == 100 && scanCode == 308) {
                keyCode = 102;
            } else if (keyCode == 101 && scanCode == 309) {
                keyCode = 103;
            } else if (keyCode == 102 && scanCode == 310) {
                keyCode = 104;
            } else if (keyCode == 103 && scanCode == 311) {
                keyCode = 105;
            } else if (keyCode == 104 && scanCode == 312) {
                keyCode = 109;
            } else if (keyCode == 105 && scanCode == 313) {
                keyCode = 108;
            } else if (keyCode == 109 && scanCode == 314) {
                keyCode = 106;
            } else if (keyCode == 108 && scanCode == 315) {
                keyCode = 107;
            }
        }
        // Same pair rule for two exact names: scan code and current key code must match, e.g. scan
        // 304 with key code 23 becomes 96, while 317 and 318 are remapped whatever the key code.
        // Only this block maps scan 314 with key code 4 to 109; the later copy has no such rule.
        if ("xbox wireless controller".equals(deviceName.toLowerCase()) || "generic x-box pad".equals(deviceName.toLowerCase())) {
            if (scanCode == 304 && keyCode == 23) {
                keyCode = 96;
            } else if (scanCode == 305 && keyCode == 4) {
                keyCode = 97;
            } else if (scanCode == 307 && keyCode == 67) {
                keyCode = 99;
            } else if (scanCode == 308 && keyCode == 62) {
                keyCode = 100;
            } else if (scanCode == 315 && keyCode == 23) {
                keyCode = 108;
            } else if (scanCode == 317) {
                keyCode = 106;
            } else if (scanCode == 318) {
                keyCode = 107;
            }
            if (scanCode == 314 && keyCode == 4) {
                keyCode = 109;
            }
        }
        MyLog.i("ZQ", "297ObreVo-Key keyCode:" + keyCode + "  gamepad.m_mode：" + gamePad.m_mode + "  action:" + event.getAction());
        // Second copy of the exact-name fixes above. It sets the same values again, so for that
        // name it changes nothing further.
        if (deviceName.equals("xmgp1-an")) {
            if (scanCode == 317) {
                keyCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
            } else if (scanCode == 318) {
                keyCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
            } else if (scanCode == 305) {
                keyCode = KeyEvent.KEYCODE_BUTTON_B;
            }
        }
        if (android.os.Build.VERSION.SDK_INT < 28 && deviceName.toLowerCase().equals("wireless controller")) {
            if (keyCode == 96 && scanCode == 304) {
                keyCode = 99;
            } else if (keyCode == 97 && scanCode == 305) {
                keyCode = 96;
            } else if (keyCode == 98 && scanCode == 306) {
                keyCode = 97;
            } else if (keyCode == 99 && scanCode == 307) {
                keyCode = 100;
            } else if (keyCode == 100 && scanCode == 308) {
                keyCode = 102;
            } else if (keyCode == 101 && scanCode == 309) {
                keyCode = 103;
            } else if (keyCode == 102 && scanCode == 310) {
                keyCode = 104;
            } else if (keyCode == 103 && scanCode == 311) {
                keyCode = 105;
            } else if (keyCode == 104 && scanCode == 312) {
                keyCode = 109;
            } else if (keyCode == 105 && scanCode == 313) {
                keyCode = 108;
            } else if (keyCode == 109 && scanCode == 314) {
                keyCode = 106;
            } else if (keyCode == 108 && scanCode == 315) {
                keyCode = 107;
            }
        }
        // Adds a third exact name to the same pair rules, and this is the only place they apply to
        // it. A BACK key code from that device is not changed here but may become SELECT further
        // down when the event has a gamepad source.
        if ("microsoft x-box 360 pad".equals(deviceName.toLowerCase()) || "xbox wireless controller".equals(deviceName.toLowerCase()) || "generic x-box pad".equals(deviceName.toLowerCase())) {
            if (scanCode == 304 && keyCode == 23) {
                keyCode = 96;
            } else if (scanCode == 305 && keyCode == 4) {
                keyCode = 97;
            } else if (scanCode == 307 && keyCode == 67) {
                keyCode = 99;
            } else if (scanCode == 308 && keyCode == 62) {
                keyCode = 100;
            } else if (scanCode == 315 && keyCode == 23) {
                keyCode = 108;
            } else if (scanCode == 317) {
                keyCode = 106;
            } else if (scanCode == 318) {
                keyCode = 107;
            }
        }
        // Name-specific table for a virtual keyboard device. There is no default, so scan codes
        // outside the eight listed keep the current key code.
        if (deviceName.contains("alitv-vkeyboard")) {
            switch (scanCode) {
                case 1:
                    keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    break;
                case 28:
                    keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    break;
                case 304:
                    keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    break;
                case 307:
                    keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    break;
                case 309:
                    keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                    break;
                case 310:
                    keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                    break;
                case 312:
                    keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;
                    break;
                case 313:
                    keyCode = KeyEvent.KEYCODE_BUTTON_START;
                    break;
            }
        }

        // Name-specific table in which scan codes 288 to 291 and 304 to 307 land on the same four
        // face buttons, so either numbering the device reports gives the same result.
        if (deviceName.contains("logitech g29")) {
            switch (scanCode) {
                case 288:
                    keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    break;
                case 289:
                    keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    break;
                case 290:
                    keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    break;
                case 291:
                    keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    break;
                case 304:
                    keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    break;
                case 305:
                    keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    break;
                case 306:
                    keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    break;
                case 307:
                    keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    break;
                case 308:
                    keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                    break;
                case 309:
                    keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                    break;
                case 310:
                    keyCode = KeyEvent.KEYCODE_BUTTON_L2;
                    break;
                case 311:
                    keyCode = KeyEvent.KEYCODE_BUTTON_R2;
                    break;
                case 312:
                    keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;
                    break;
                case 313:
                    keyCode = KeyEvent.KEYCODE_BUTTON_START;
                    break;
                case 314:
                    keyCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
                    break;
                case 315:
                    keyCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
                    break;
                default:
                    break;
            }
        }

        // Name-specific table for scan codes 288 to 297. It runs before the generic 288 to 299
        // fallback further down, which only applies while the key code is still KEYCODE_UNKNOWN,
        // so these mappings take priority. Scan codes it leaves unmapped, e.g. 290 on another
        // joystick, become KEYCODE_BUTTON_1 + 2.
        if (deviceName.contains("logitech g920")) {
            switch (scanCode) {
                case 288:
                    keyCode = KeyEvent.KEYCODE_BUTTON_A;
                    break;
                case 289:
                    keyCode = KeyEvent.KEYCODE_BUTTON_B;
                    break;
                case 290:
                    keyCode = KeyEvent.KEYCODE_BUTTON_X;
                    break;
                case 291:
                    keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                    break;
                case 292:
                    keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                    break;
                case 293:
                    keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                    break;
                case 294:
                    keyCode = KeyEvent.KEYCODE_BUTTON_START;
                    break;
                case 295:
                    keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;
                    break;
                case 296:
                    keyCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
                    break;
                case 297:
                    keyCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
                    break;
                default:
                    break;
            }
        }

        // gpio-keys devices always share slot 0, because getGamePadUserIndex returns 0 for them
        // without registering them.
        if (scanCode == 158 && deviceName.contains("gpio-keys"))
            keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;

        // Only gamepad-sourced events from this name are affected, so a BACK from another source
        // of the same device stays BACK.
        if (deviceName.contains("microsoft x-box 360 pad") && (event.getSource() & InputDevice.SOURCE_GAMEPAD) != 0
                && keyCode == KeyEvent.KEYCODE_BACK)
            keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;

        // 扫描码 288~299 映射为 KEYCODE_BUTTON_1 起的按键
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN && scanCode >= 288 && scanCode <= 299
                && (((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) || (deviceName.contains("betop"))))
            keyCode = scanCode - 288 + KeyEvent.KEYCODE_BUTTON_1;

        // 扫描码 F1~F12 映射为 KEYCODE_F1~KEYCODE_F12
        if (scanCode >= 59 && scanCode <= 68) {
            // Runs for every device after all the gamepad passes, so it overrides any earlier
            // result for these scan codes: scan 59 gives KEYCODE_F1, 62 gives KEYCODE_F1 + 3 and
            // 68 gives KEYCODE_F1 + 9.
            keyCode = scanCode - 59 + KeyEvent.KEYCODE_F1;
        } else if (scanCode == 87 || scanCode == 88) {
            // Scan 87 gives KEYCODE_F11 and scan 88 the key code right after it.
            keyCode = scanCode - 87 + KeyEvent.KEYCODE_F11;
        }

        // Keyboard fallback, used only when no pass has produced a key code, the scan code is
        // non-zero and the event has a keyboard source. Scan codes not listed leave
        // KEYCODE_UNKNOWN.
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN && scanCode != 0 && ((event.getSource() & InputDevice.SOURCE_KEYBOARD) != 0)) {
            MyLog.d(logTag, "键盘：：：" + keyCode);
            switch (scanCode) {
                case 1:
                    keyCode = KeyEvent.KEYCODE_ESCAPE;
                    break;
                case 14:
                    keyCode = KeyEvent.KEYCODE_FORWARD_DEL;
                    break;
                case 29:
                    keyCode = KeyEvent.KEYCODE_CTRL_LEFT;
                    break;
                case 55:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_MULTIPLY;
                    break;
                case 58:
                    keyCode = KeyEvent.KEYCODE_CAPS_LOCK;
                    break;
                case 119:
                    keyCode = KeyEvent.KEYCODE_BREAK;
                    break;
                case 110:
                    keyCode = KeyEvent.KEYCODE_INSERT;
                    break;
                case 111:
                    keyCode = KeyEvent.KEYCODE_DEL;
                    break;
                case 19:
                    keyCode = KeyEvent.KEYCODE_J;
                    break;
                case 20:
                    keyCode = KeyEvent.KEYCODE_L;
                    break;
                case 21:
                    keyCode = KeyEvent.KEYCODE_I;
                    break;
                case 22:
                    keyCode = KeyEvent.KEYCODE_K;
                    break;
                case 69:
                    keyCode = KeyEvent.KEYCODE_NUM_LOCK;
                    break;
                case 70:
                    keyCode = KeyEvent.KEYCODE_SCROLL_LOCK;
                    break;
                case 71:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_7;
                    break;
                case 72:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_8;
                    break;
                case 73:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_9;
                    break;
                case 74:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_SUBTRACT;
                    break;
                case 75:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_4;
                    break;
                case 76:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_5;
                    break;
                case 77:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_6;
                    break;
                case 78:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_ADD;
                    break;
                case 79:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_1;
                    break;
                case 80:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_2;
                    break;
                case 81:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_3;
                    break;
                case 82:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_0;
                    break;
                case 83:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_DOT;
                    break;
                case 96:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_ENTER;
                    break;
                case 97:
                    keyCode = KeyEvent.KEYCODE_CTRL_RIGHT;
                    break;
                case 98:
                    keyCode = KeyEvent.KEYCODE_NUMPAD_DIVIDE;
                    break;
                case 99:
                    keyCode = KeyEvent.KEYCODE_SYSRQ;
                    break;
            }
        }

        // KEYCODE_UNKNOWN is 0; after logging, the event is still returned with 0.
        if (keyCode == 0) {
            MyLog.e(logTag, "unknown key event. scancode:" + scanCode);
        }

        // Last pass, so for remote-control events it overrides every earlier result, e.g. a SELECT
        // produced by any rule above becomes KEYCODE_BACK.
        if (GamePadUtils.isRemoteControlEvent(event)) {
            // TV盒子 遥控器适配
            if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {// 遥控器SELECT键映射为返回键
                keyCode = KeyEvent.KEYCODE_BACK;
            }
            if (keyCode == KeyEvent.KEYCODE_ENTER) {// 遥控器回车键映射为中间确定键
                keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
            }
        }

        MyLog.i(logTag, "getKeyCodeFromScanCode. original keyCode:" + event.getKeyCode() + " scanCode:" + scanCode + " corrected keyCode:" + keyCode + " source:" + event.getSource());
        // endregion
        return keyCode;
    }

    // 查找已经注册的手柄设备
    public static int findPadIndex(InputDevice device) {
        // Linear scan of the four slots comparing InputDevice ids; device must be non-null. It
        // returns the first matching slot, or -1 if that id was never registered.
        for (int i = 0; i < 4; ++i) {
            if (null != pads[i].m_Device) {
                // Matching by id rather than by object identity lets a fresh InputDevice instance
                // for the same device find its slot.
                if (pads[i].m_Device.getId() == device.getId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    // 注册一个手柄
    public static int registerDevice(InputDevice device) {
        // The lowest free slot is claimed without checking whether the device is already
        // registered, so callers must try findPadIndex first. With no free slot it returns -1 and
        // changes nothing.
        int result = findFreeSlot();
        if (result == -1)
            return result;
        // Setting m_Device marks the slot as taken for findFreeSlot and findPadIndex before the
        // mode is worked out.
        pads[result].m_Device = device;
        // 映射类型，取决于安卓的设备名称
        String devName = device.getName();
        // As in correctKeyCode, the name is lowercased, so the lowercase literals below match.
        devName = null == devName ? "" : devName.toLowerCase();
        // region 映射设备
        int axisLTRTCount = 0;
        int rxryrzCount = 0;
        int gasBrakeThrottleCount = 0;
        // Only motion ranges with a joystick-class source are counted, and each range adds one to
        // at most one of the three counters.
        for (InputDevice.MotionRange r : device.getMotionRanges()) {
            if ((r.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
                Log.v("AXIS>>>>", "===" + r.getAxis());
                if (r.getAxis() == MotionEvent.AXIS_RX || r.getAxis() == MotionEvent.AXIS_RY || r.getAxis() == MotionEvent.AXIS_RZ) {
                    rxryrzCount++;
                } else if (r.getAxis() == MotionEvent.AXIS_LTRIGGER || r.getAxis() == MotionEvent.AXIS_RTRIGGER) {
                    axisLTRTCount++;
                } else if (r.getAxis() == MotionEvent.AXIS_GAS || r.getAxis() == MotionEvent.AXIS_BRAKE || r.getAxis() == MotionEvent.AXIS_THROTTLE) {
                    gasBrakeThrottleCount++;
                }
            }
        }
        //xbox one 360手柄的识別
        if (devName.contains("x-box")) {
            // The name test comes before the axis tests, so a device with this name fragment stays
            // mode 1 even if it reports gas, brake or throttle axes. m_hasRXRYRZ needs exactly
            // three RX/RY/RZ ranges and m_hasLTRT exactly two trigger ranges; any other count
            // leaves them false.
            pads[result].m_mode = 1; // mode based on device name
            pads[result].m_brakeOnLeft = true; // LEFTBRAKE
            pads[result].m_dropGasBrake = false; // dropGasbreak
            pads[result].m_hasRXRYRZ = false;//把右侧摇杆作为轴时的启用
            pads[result].m_hasLTRT = false;//把LTRT作为轴时的启用
            if (rxryrzCount == 3) pads[result].m_hasRXRYRZ = true;
            if (axisLTRTCount == 2) pads[result].m_hasLTRT = true;
        } else if (gasBrakeThrottleCount >= 1 || devName.contains("flydigi motionelf x9") || devName.contains("broadcom bluetooth hid")) {
            // Mode 2 is chosen by any counted gas, brake or throttle axis, or by either of two
            // name fragments.
            pads[result].m_mode = 2; // mode based on device name
            pads[result].m_hasRXRYRZ = false;//把右侧摇杆作为轴时的启用
            pads[result].m_hasLTRT = false;//把LTRT作为轴时的启用
            pads[result].m_brakeOnLeft = true; // LEFTBRAKE
            pads[result].m_dropGasBrake = false; // dropGasbreak
            // One name fragment moves the brake off the left side.
            if (devName.contains("wamo")) pads[result].m_brakeOnLeft = false;
            if (devName.contains("betop") || devName.contains("memsart")) pads[result].m_dropGasBrake = true;
            // This exact-name reset must stay after the fragment test above, because that name
            // also contains the fragment and would otherwise keep m_dropGasBrake true.
            if (devName.equals("betop 2585n2 bfm")) pads[result].m_dropGasBrake = false;
        } else if (devName.contains("logitech g920")) {
            // Reached only when no gas, brake or throttle axis was counted, since the mode 2 test
            // runs first. m_hasLTRT ends true whatever the trigger count.
            pads[result].m_mode = 3; // mode based on device name
            MyLog.e("罗技G920>>>", "rxryrz_count===" + rxryrzCount + "    ltrt_count==" + axisLTRTCount + "   gas_break_throttle_count==" + gasBrakeThrottleCount);
            pads[result].m_brakeOnLeft = true; // LEFTBRAKE
            pads[result].m_dropGasBrake = false; // dropGasbreak
            pads[result].m_hasRXRYRZ = false;//把右侧摇杆作为轴时的启用
            pads[result].m_hasLTRT = true;//把LTRT作为轴时的启用

            if (rxryrzCount == 3) pads[result].m_hasRXRYRZ = true;
            if (axisLTRTCount == 2) pads[result].m_hasLTRT = true;
        } else {
            // Default mode 0 with every flag at its plain setting; the exact names below may still
            // replace the mode.
            pads[result].m_mode = 0; // mode based on device name
            pads[result].m_hasRXRYRZ = false;//把右侧摇杆作为轴时的启用
            pads[result].m_hasLTRT = false;//把LTRT作为轴时的启用
            pads[result].m_brakeOnLeft = true; // LEFTBRAKE
            pads[result].m_dropGasBrake = false; // dropGasbreak

        }

        // endregion

        // region 个体设备
        if (devName.equals("wireless controller"))// Pro controller(4) 或 PS4控制器(5)
        {
            // Exact-name overrides run last and replace the mode chosen above. The test counts all
            // motion ranges, not only joystick ones: exactly 10 gives mode 4, any other count mode
            // 5. Flags from the earlier branch stay, except m_dropGasBrake, which mode 4 forces
            // true.
            pads[result].m_mode = device.getMotionRanges().size() == 10 ? 4 : 5; // mode based on device name

            if (pads[result].m_mode == 4) {
                pads[result].m_dropGasBrake = true;
            }
        } else if (devName.equals("wireless controller touchpad"))// Pro controller
        {
            // The touchpad name is always mode 4, whatever its axes.
            pads[result].m_mode = 4;
            pads[result].m_dropGasBrake = true;
        }
        // endregion
        return result;
    }

    // 得到可使用的手柄索引
    @TargetApi(16)
    public static int getGamePadUserIndex(InputDevice senderDevice) {
        // A null device is the only case that returns -1 before any lookup; correctKeyCode then
        // leaves the key code unchanged.
        if (senderDevice == null) {
            Log.e(logTag, "getGamePadUserIndex: device is null");
            return -1;
        }

        // The name is only used for the gpio-keys test. If reading it throws StackOverflowError it
        // stays empty and that test cannot match.
        String devName = "";
        try {
            if (senderDevice.getName() != null) {
                devName = senderDevice.getName().toLowerCase();
            }
            MyLog.d("手柄名称：       》》", devName);
        } catch (StackOverflowError e) {
        }

        // Both the joystick class and the gamepad source bit must be present. Anything else, such
        // as a keyboard or a remote, is reported as slot 0 without being registered.
        if ((senderDevice.getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0 && (senderDevice.getSources() & InputDevice.SOURCE_GAMEPAD) != 0) {
            // The filter is created lazily on the first gamepad event and then shared by all later
            // calls.
            if (filter == null)
                filter = new GamePadUtils();

            // When isNotGamePad returns false the device gets slot 0 and is neither looked up nor
            // registered.
            if (!filter.isNotGamePad(senderDevice)) {
                return 0;
            }

            if (devName.contains("gpio-keys")) {
                return 0;
            }

            // Lookup comes first and registration only on a miss, so a device keeps its slot
            // across events. registerDevice returns -1 when all four slots are used, and that -1
            // is passed back to the caller.
            int realGamePadUserIndex = findPadIndex(senderDevice);
            if (realGamePadUserIndex == -1)
                realGamePadUserIndex = registerDevice(senderDevice);
            // The range check keeps the log line from indexing pads with -1.
            if (realGamePadUserIndex >= 0 && realGamePadUserIndex < 4)
                MyLog.i("getGamePadUserIndex", "device:" + senderDevice.getId() + " device:" + senderDevice.getName()
                        + " realGamePadUserIndex:" + realGamePadUserIndex + " mode:" + pads[realGamePadUserIndex].m_mode
                        + " rxryrz:" + pads[realGamePadUserIndex].m_hasRXRYRZ + " ltrt:" + pads[realGamePadUserIndex].m_hasLTRT);
            return realGamePadUserIndex;
        } else {
            MyLog.i("getGamePadUserIndex", "not joystick. treat as user 0.");
            return 0;
        }
    }

    // 找一个空闲手柄保存数据
    public static int findFreeSlot() {
        // Returns the lowest index whose m_Device is null, so devices fill slots 0 to 3 in the
        // order they are first registered. It returns -1 when all four are taken.
        for (int i = 0; i < 4; ++i) {
            if (null == pads[i].m_Device) {
                return i;
            }
        }
        return -1;
    }

    public static boolean checkHarmonyOs() {
        // A vendor build class is found by reflection and its OS brand string compared without
        // regard to case. Any Throwable, such as a missing class or method or a null brand, yields
        // false.
        try {
            Class<?> c = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = c.getMethod("getOsBrand").invoke(c);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }


    // 返回所有手柄设备的信息
    public static String describePads() {
        // Builds a header line and then one line per slot, free slots included, from each slot's
        // toString.
        String desc = "GamePads Information\n";
        for (int i = 0; i < 4; ++i) {
            desc += "{" + i + ", " + pads[i].toString() + "}\n";
        }
        return desc;
    }

}
