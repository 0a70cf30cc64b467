/*
 * Converts Android key events from controllers and keyboards into corrected key codes, and gives
 * each controller one of four player slots. Static initializers build fixed lookup tables that map
 * Android key codes to button bit masks, to D-pad values 301–307 and to the KEY_CODE_n targets.
 * getKeyCodeFromScanCode first asks getGamePadUserIndex for the device's slot. That call registers
 * an unseen controller into the first free GamePadInfo and classifies its axes. Only when a slot
 * comes back does the method rewrite the key code from the scan code and the lowercased device
 * name. The gamePads array is static state that persists across calls, so the first event from a
 * new controller fixes its slot and mode.
 */
package app.input;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.List;

import com.obrevo.mobile.entity.GamePadInfo;
import com.obrevo.mobile.view.MyLog;

/**
 * Every member is static, and fields and static blocks run top to bottom when the class is
 * initialized. So the four GamePadInfo objects and every map are filled before either method is
 * first called.
 */
public class GamePadKeyUtil {
    /**
     * The values dpadKeyMap gives Android's D-pad, back and menu keys.
     */
    public static final int KEY_DPAD_UP = 301;
    /**
     * The seven D-pad values run in order from 301 to 307, above the largest KEY_CODE_n value of
     * 222, so a D-pad value can never equal a mapped key code.
     */
    public static final int KEY_DPAD_DOWN = 302;
    public static final int KEY_DPAD_LEFT = 303;
    public static final int KEY_DPAD_RIGHT = 304;
    public static final int KEY_DPAD_CENTER = 305;
    public static final int KEY_DPAD_BACK = 306;
    public static final int KEY_DPAD_MENU = 307;

    /**
     * Each KEY_CODE_n constant holds the number n. The names only spell out the values used as map
     * targets and as results of getKeyCodeFromScanCode.
     */
    public static final int KEY_CODE_8 = 8;
    public static final int KEY_CODE_9 = 9;
    public static final int KEY_CODE_12 = 12;
    public static final int KEY_CODE_13 = 13;
    public static final int KEY_CODE_16 = 16;
    public static final int KEY_CODE_17 = 17;
    public static final int KEY_CODE_18 = 18;
    public static final int KEY_CODE_19 = 19;
    public static final int KEY_CODE_20 = 20;
    public static final int KEY_CODE_21 = 21;
    /**
     * Holds the same value as KEY_CODE_21, just as KEY_CODE_25_ALT holds the same value as
     * KEY_CODE_25.
     */
    public static final int KEY_CODE_21_ALT = 21;
    public static final int KEY_CODE_23 = 23;
    public static final int KEY_CODE_24 = 24;
    public static final int KEY_CODE_25 = 25;
    public static final int KEY_CODE_25_ALT = 25;
    public static final int KEY_CODE_27 = 27;
    public static final int KEY_CODE_28 = 28;
    public static final int KEY_CODE_29 = 29;
    public static final int KEY_CODE_30 = 30;
    public static final int KEY_CODE_31 = 31;
    public static final int KEY_CODE_32 = 32;
    public static final int KEY_CODE_33 = 33;
    public static final int KEY_CODE_34 = 34;
    public static final int KEY_CODE_35 = 35;
    public static final int KEY_CODE_36 = 36;
    public static final int KEY_CODE_37 = 37;
    public static final int KEY_CODE_38 = 38;
    public static final int KEY_CODE_39 = 39;
    public static final int KEY_CODE_40 = 40;
    public static final int KEY_CODE_41 = 41;
    public static final int KEY_CODE_42 = 42;
    public static final int KEY_CODE_43 = 43;
    public static final int KEY_CODE_44 = 44;
    public static final int KEY_CODE_45 = 45;
    public static final int KEY_CODE_46 = 46;
    public static final int KEY_CODE_47 = 47;
    public static final int KEY_CODE_48 = 48;
    public static final int KEY_CODE_49 = 49;
    public static final int KEY_CODE_50 = 50;
    public static final int KEY_CODE_51 = 51;
    public static final int KEY_CODE_52 = 52;
    public static final int KEY_CODE_53 = 53;
    public static final int KEY_CODE_54 = 54;
    public static final int KEY_CODE_55 = 55;
    public static final int KEY_CODE_56 = 56;
    public static final int KEY_CODE_57 = 57;
    public static final int KEY_CODE_65 = 65;
    public static final int KEY_CODE_66 = 66;
    public static final int KEY_CODE_67 = 67;
    public static final int KEY_CODE_68 = 68;
    public static final int KEY_CODE_69 = 69;
    public static final int KEY_CODE_70 = 70;
    public static final int KEY_CODE_71 = 71;
    public static final int KEY_CODE_72 = 72;
    public static final int KEY_CODE_73 = 73;
    public static final int KEY_CODE_74 = 74;
    public static final int KEY_CODE_75 = 75;
    public static final int KEY_CODE_76 = 76;
    public static final int KEY_CODE_77 = 77;
    public static final int KEY_CODE_78 = 78;
    public static final int KEY_CODE_79 = 79;
    public static final int KEY_CODE_80 = 80;
    public static final int KEY_CODE_81 = 81;
    public static final int KEY_CODE_82 = 82;
    public static final int KEY_CODE_83 = 83;
    public static final int KEY_CODE_84 = 84;
    public static final int KEY_CODE_85 = 85;
    public static final int KEY_CODE_86 = 86;
    public static final int KEY_CODE_87 = 87;
    public static final int KEY_CODE_88 = 88;
    public static final int KEY_CODE_89 = 89;
    public static final int KEY_CODE_90 = 90;
    public static final int KEY_CODE_95 = 95;
    public static final int KEY_CODE_96 = 96;
    public static final int KEY_CODE_97 = 97;
    public static final int KEY_CODE_98 = 98;
    public static final int KEY_CODE_99 = 99;
    public static final int KEY_CODE_100 = 100;
    public static final int KEY_CODE_101 = 101;
    public static final int KEY_CODE_102 = 102;
    public static final int KEY_CODE_103 = 103;
    public static final int KEY_CODE_104 = 104;
    public static final int KEY_CODE_105 = 105;
    public static final int KEY_CODE_106 = 106;
    public static final int KEY_CODE_107 = 107;
    public static final int KEY_CODE_108 = 108;
    public static final int KEY_CODE_109 = 109;
    public static final int KEY_CODE_110 = 110;
    public static final int KEY_CODE_111 = 111;
    public static final int KEY_CODE_112 = 112;
    public static final int KEY_CODE_113 = 113;
    public static final int KEY_CODE_114 = 114;
    public static final int KEY_CODE_115 = 115;
    public static final int KEY_CODE_116 = 116;
    public static final int KEY_CODE_117 = 117;
    public static final int KEY_CODE_118 = 118;
    public static final int KEY_CODE_119 = 119;
    public static final int KEY_CODE_120 = 120;
    public static final int KEY_CODE_121 = 121;
    public static final int KEY_CODE_122 = 122;
    public static final int KEY_CODE_123 = 123;
    public static final int KEY_CODE_144 = 144;
    public static final int KEY_CODE_145 = 145;
    public static final int KEY_CODE_160 = 160;
    public static final int KEY_CODE_161 = 161;
	
    /**
     * The 186–192 and 219–222 groups are the targets for punctuation keys in
     * androidToInternalKeyMap; for example, KEYCODE_COMMA maps to 188 and KEYCODE_BACKSLASH to
     * 220.
     */
    public static final int KEY_CODE_186 = 186;
    public static final int KEY_CODE_187 = 187;
    public static final int KEY_CODE_188 = 188;
    public static final int KEY_CODE_189 = 189;
    public static final int KEY_CODE_190 = 190;
    public static final int KEY_CODE_191 = 191;
    public static final int KEY_CODE_192 = 192;
    public static final int KEY_CODE_219 = 219;
    public static final int KEY_CODE_220 = 220;
    public static final int KEY_CODE_221 = 221;
    public static final int KEY_CODE_222 = 222;

    /**
     * In hexadecimal, 0xa2 to 0xa5 are 162 to 165, which matches the names.
     * androidToInternalKeyMap sends the left and right Ctrl and Alt keys to these values.
     */
    public static final int KEY_CODE_162 = 0xa2;
    public static final int KEY_CODE_163 = 0xa3;
    public static final int KEY_CODE_164 = 0xa4;
    public static final int KEY_CODE_165 = 0xa5;

    /**
     * Log tag passed to MyLog inside getKeyCodeFromScanCode; getGamePadUserIndex uses its own
     * literal tags instead.
     */
    public static String TAG = "Utility";

    /**
     * gamepad button bit masks
     **/
    public static final int BUTTON_DPAD_UP = 0x0001;
    /**
     * Through BUTTON_L2 each value is a single distinct bit. The D-pad takes 0x1–0x8, start,
     * select and the thumb buttons take 0x10–0x80, the shoulders take 0x100 and 0x200, and the
     * face buttons take 0x1000–0x8000.
     */
    public static final int BUTTON_DPAD_DOWN = 0x0002;
    public static final int BUTTON_DPAD_LEFT = 0x0004;
    public static final int BUTTON_DPAD_RIGHT = 0x0008;
    public static final int BUTTON_START = 0x0010;
    public static final int BUTTON_SELECT = 0x0020;
    public static final int BUTTON_LEFT_THUMB = 0x0040;
    public static final int BUTTON_RIGHT_THUMB = 0x0080;
    public static final int BUTTON_L1 = 0x0100;
    public static final int BUTTON_R1 = 0x0200;
    public static final int BUTTON_A = 0x1000;
    public static final int BUTTON_B = 0x2000;
    public static final int BUTTON_X = 0x4000;
    public static final int BUTTON_Y = 0x8000;
    public static final int BUTTON_L2 = 0x100000;
    public static final int BUTTON_R2 = 0x100001;

    /**
     * Four player slots, indexed by what getGamePadUserIndex returns. A slot is free while its
     * m_Device is null, and nothing in this class sets m_Device back to null once it is claimed.
     */
    public static GamePadInfo[] gamePads = new GamePadInfo[4];

    static {
        // Fills every slot up front, so getGamePadUserIndex can read gamePads[i].m_Device without
        // first checking whether the slot object itself exists.
        for (int i = 0; i < 4; i++) {
            gamePads[i] = new GamePadInfo();
        }
    }

    /**
     * Maps Android key codes to the BUTTON_* bit masks above; the next static block fills it.
     */
    public static SparseIntArray m_GamePadMap = new SparseIntArray();

    /**
     * Maps Android key codes to the KEY_CODE_n target set and is filled by the two static blocks
     * below. A key that is never appended has no entry.
     */
    public static SparseIntArray androidToInternalKeyMap = new SparseIntArray();

    /**
     * Maps Android D-pad, back and menu key codes to the KEY_DPAD_* values.
     */
    public static SparseIntArray dpadKeyMap = new SparseIntArray();

    static {
        // SparseIntArray keeps its keys sorted. When a key is not above every existing key, append
        // falls back to a sorted insert, so these calls need not follow ascending key-code order.
        m_GamePadMap.append(KeyEvent.KEYCODE_DPAD_UP, BUTTON_DPAD_UP);
        m_GamePadMap.append(KeyEvent.KEYCODE_DPAD_DOWN, BUTTON_DPAD_DOWN);
        m_GamePadMap.append(KeyEvent.KEYCODE_DPAD_LEFT, BUTTON_DPAD_LEFT);
        m_GamePadMap.append(KeyEvent.KEYCODE_DPAD_RIGHT, BUTTON_DPAD_RIGHT);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_START, BUTTON_START);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_SELECT, BUTTON_SELECT);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_THUMBL, BUTTON_LEFT_THUMB);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_THUMBR, BUTTON_RIGHT_THUMB);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_L1, BUTTON_L1);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_R1, BUTTON_R1);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_L2, BUTTON_L2);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_R2, BUTTON_R2);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_A, BUTTON_A);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_B, BUTTON_B);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_X, BUTTON_X);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_Y, BUTTON_Y);

        // generic numbered gamepad buttons
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_1, BUTTON_Y);
        // The numbered buttons reuse the named masks. KEYCODE_BUTTON_1 and KEYCODE_BUTTON_Y both
        // yield BUTTON_Y (0x8000), so the two keys cannot be told apart by mask alone.
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_2, BUTTON_B);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_3, BUTTON_A);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_4, BUTTON_X);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_5, BUTTON_L1);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_6, BUTTON_R1);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_7, BUTTON_L2);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_8, BUTTON_R2);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_9, BUTTON_SELECT);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_10, BUTTON_START);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_11, BUTTON_LEFT_THUMB);
        m_GamePadMap.append(KeyEvent.KEYCODE_BUTTON_12, BUTTON_RIGHT_THUMB);

    }

    static {
        // Back and menu share this table with the four arrows and the center key, so those two
        // keys also get values inside the 301–307 range.
        dpadKeyMap.append(KeyEvent.KEYCODE_DPAD_UP, KEY_DPAD_UP);
        dpadKeyMap.append(KeyEvent.KEYCODE_DPAD_DOWN, KEY_DPAD_DOWN);
        dpadKeyMap.append(KeyEvent.KEYCODE_DPAD_LEFT, KEY_DPAD_LEFT);
        dpadKeyMap.append(KeyEvent.KEYCODE_DPAD_RIGHT, KEY_DPAD_RIGHT);
        dpadKeyMap.append(KeyEvent.KEYCODE_DPAD_CENTER, KEY_DPAD_CENTER);
        dpadKeyMap.append(KeyEvent.KEYCODE_BACK, KEY_DPAD_BACK);
        dpadKeyMap.append(KeyEvent.KEYCODE_MENU, KEY_DPAD_MENU);
    }

    static {
        // Android key 111 and raw key code 4 both land on 27. One target value may be reached from
        // several Android keys.
        androidToInternalKeyMap.append(KEY_CODE_111, KEY_CODE_27);
        androidToInternalKeyMap.append(4, KEY_CODE_27);
        // Digit keys 0 to 9 map in order to 48 to 57; for example, KEYCODE_7 maps to 55.
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_0, 48);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_1, 49);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_2, 50);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_3, 51);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_4, 52);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_5, 53);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_6, 54);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_7, 55);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_8, 56);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_9, 57);
        // Punctuation and editing keys go to the 186–222 group or to small codes: KEYCODE_DEL goes
        // to 8, TAB to 9 and ENTER to 13.
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_MINUS, KEY_CODE_189);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_EQUALS, KEY_CODE_187);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_DEL, KEY_CODE_8);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_TAB, KEY_CODE_9);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_LEFT_BRACKET, KEY_CODE_219);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_RIGHT_BRACKET, KEY_CODE_221);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_ENTER, KEY_CODE_13);
        // Left and right modifiers get separate targets: left Ctrl 162 and right Ctrl 163, left
        // Shift 160 and right Shift 161, left Alt 164 and right Alt 165.
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_CTRL_LEFT, KEY_CODE_162);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_SEMICOLON, KEY_CODE_186);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_APOSTROPHE, KEY_CODE_222);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_GRAVE, KEY_CODE_192);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_SHIFT_LEFT, KEY_CODE_160);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_BACKSLASH, KEY_CODE_220);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_COMMA, KEY_CODE_188);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_PERIOD, KEY_CODE_190);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_SLASH, KEY_CODE_191);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_SHIFT_RIGHT, KEY_CODE_161);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_ALT_LEFT, KEY_CODE_164);
        // Space maps to 32 and Caps Lock to 20.
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_SPACE, KEY_CODE_32);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_CAPS_LOCK, KEY_CODE_20);


        // F1 to F12 map in order to 112 to 123; for example, KEYCODE_F5 maps to 116.
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_F1, KEY_CODE_112);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_F2, KEY_CODE_113);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_F3, KEY_CODE_114);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_F4, KEY_CODE_115);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_F5, KEY_CODE_116);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_F6, KEY_CODE_117);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_F7, KEY_CODE_118);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_F8, KEY_CODE_119);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_F9, KEY_CODE_120);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_F10, KEY_CODE_121);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_F11, KEY_CODE_122);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_F12, KEY_CODE_123);

        androidToInternalKeyMap.append(KeyEvent.KEYCODE_CTRL_RIGHT, KEY_CODE_163);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_ALT_RIGHT, KEY_CODE_165);


        // Insert maps to 45, forward delete to 46, Home to 36, End to 35, Page Up to 33 and Page
        // Down to 34.
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_INSERT, KEY_CODE_45);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_FORWARD_DEL, KEY_CODE_46);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_MOVE_HOME, KEY_CODE_36);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_MOVE_END, KEY_CODE_35);

        androidToInternalKeyMap.append(KeyEvent.KEYCODE_PAGE_UP, KEY_CODE_33);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_PAGE_DOWN, KEY_CODE_34);
        // The arrows map to 37 through 40 as left 37, up 38, right 39 and down 40. The same
        // Android keys also appear in dpadKeyMap with 301–304, and the two tables are filled and
        // read independently.
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_DPAD_LEFT, KEY_CODE_37);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_DPAD_RIGHT, KEY_CODE_39);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_DPAD_UP, KEY_CODE_38);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_DPAD_DOWN, KEY_CODE_40);

        //小键盘
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_ENTER, KEY_CODE_108);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_ENTER, KEY_CODE_13);
        // Among the numpad operators, multiply maps to 106, add to 107, dot to 110 and divide to
        // 111, and the numpad comma maps to 95.
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_DIVIDE, KEY_CODE_111);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_MULTIPLY, KEY_CODE_106);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_SUBTRACT, KEY_CODE_45);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_SUBTRACT, KEY_CODE_109);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_ADD, KEY_CODE_107);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_DOT, KEY_CODE_110);
        // Numpad digits 0 to 9 map to 96 to 105 by digit; for example, KEYCODE_NUMPAD_4 maps to
        // 100.
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_1, KEY_CODE_97);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_2, KEY_CODE_98);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_3, KEY_CODE_99);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_4, KEY_CODE_100);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_5, KEY_CODE_101);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_6, KEY_CODE_102);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_7, KEY_CODE_103);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_8, KEY_CODE_104);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_9, KEY_CODE_105);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_0, KEY_CODE_96);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUMPAD_COMMA, KEY_CODE_95);


        // Scroll Lock maps to 145, Num Lock to 144 and media pause to 19.
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_SCROLL_LOCK, KEY_CODE_145);

        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUM_LOCK, KEY_CODE_144);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_MEDIA_PAUSE, KEY_CODE_19);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_NUM_LOCK, KEY_CODE_144);
    }

    static {
        // Letter targets rise in alphabetical order, from A at 65 to Z at 90. The rows here are
        // listed in keyboard order, so KEYCODE_Q maps to 81 and KEYCODE_A to 65.
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_Q, 81);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_W, 87);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_E, 69);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_R, 82);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_T, 84);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_Y, 89);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_U, 85);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_I, 73);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_O, 79);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_P, 80);

        androidToInternalKeyMap.append(KeyEvent.KEYCODE_A, 65);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_S, 83);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_D, 68);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_F, 70);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_G, 71);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_H, 72);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_J, 74);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_K, 75);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_L, 76);

        androidToInternalKeyMap.append(KeyEvent.KEYCODE_Z, 90);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_X, 88);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_C, 67);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_V, 86);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_B, 66);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_N, 78);
        androidToInternalKeyMap.append(KeyEvent.KEYCODE_M, 77);
    }


    /**
     * 获得系统映射的键值
     */
    @Deprecated
    public static int getKeyCodeFromScanCode(KeyEvent keyEvent) {
        // Reads the event's key code and hardware scan code, then passes the value through a fixed
        // series of override steps. Any later step may replace what an earlier one chose, so the
        // last assignment wins. originalKeyCode is used only in the final log line.
        int keyCode = keyEvent.getKeyCode();
        int originalKeyCode = keyCode;

        // Stays empty if the device or its name is null, and then none of the name-based branches
        // below can match.
        String deviceName = "";

        int scanCode = keyEvent.getScanCode();
        Log.e("TAG", "scanCode: 键值" + scanCode);
        // For a new controller, this call claims a player slot and sets its mode as a side effect.
        // A result of -1 comes from a null device or from all four slots being held by other
        // controllers; it skips every correction and returns the event's own key code. Devices
        // that are not gamepads get 0, so keyboards still run through the corrections, including
        // the keyboard fallback.
        int pos = getGamePadUserIndex(keyEvent.getDevice());
        if (pos != -1) {
            GamePadInfo one_pad = gamePads[pos];
            // A StackOverflowError while reading the name is swallowed, and deviceName keeps
            // whatever it held, which is empty if nothing was assigned.
            try {
                if (keyEvent.getDevice() != null) {
                    if (keyEvent.getDevice().getName() != null) {
                        deviceName = keyEvent.getDevice().getName().toLowerCase();
                    }
                }

                Log.e("TAG", "deviceName: " + deviceName);
            } catch (StackOverflowError e) {
            }

            // This first switch runs only for names that contain one of these substrings. Inside
            // it, each scan-code case sets a default and then per-name checks override it in
            // sequence, so the last matching check wins. For example, scan code 304 defaults to
            // 100, and a name containing the fourth listed substring turns it into 96.
            if (deviceName.contains("btp-2185")
                    || deviceName.contains("hjc game [betop controller]")
                    || deviceName.contains("litestar ls pc controller")
                    || deviceName.contains("hjc qanba joystick plus")
                    || deviceName.contains("hjc game [ betop controller ]")
                    || deviceName.contains("[betop controller]")
                    || deviceName.contains("wireless controller touchpad")) {
                // Covers scan codes 304 to 315; any other scan code leaves keyCode unchanged at
                // this step.
                switch (scanCode) {
                    case 304:
                        keyCode = KEY_CODE_100;

                        if (deviceName.contains("litestar")) {
                            keyCode = KEY_CODE_99;
                        }
                        if(deviceName.contains("logitech")){
                            keyCode = KEY_CODE_99;
                        }

                        if (deviceName.contains("hjc qanba joystick plus")) {
                            keyCode = KEY_CODE_96;
                        }
                        if(deviceName.equals("wireless controller touchpad")){
                            keyCode = KEY_CODE_96;
                        }
                        if(deviceName.equals("wireless controller")){
                            keyCode = KEY_CODE_99;
                        }
                        break;
                    // Scan code 305 defaults to 97, and the checks below may move it to 96 or 97
                    // depending on the name.
                    case 305:
                        keyCode = KEY_CODE_97;
                        if (deviceName.contains("litestar")) {
                            keyCode = KEY_CODE_96;
                        }
                        if(deviceName.contains("logitech")){
                            keyCode = KEY_CODE_96;
                        }
                        if(deviceName.equals("wireless controller touchpad")){
                            keyCode = KEY_CODE_97;
                        }
                        if(deviceName.equals("wireless controller")){
                            keyCode = KEY_CODE_96;
                        }
                        break;
                    case 306:
                        keyCode = KEY_CODE_96;
                        if (deviceName.contains("litestar")) {
                            keyCode = KEY_CODE_97;
                        }
                        if(deviceName.contains("logitech")){
                            keyCode = KEY_CODE_97;
                        }
                        if(deviceName.contains("hjc qanba joystick plus")){
                            keyCode = KEY_CODE_99;
                        }
                        if(deviceName.equals("wireless controller")){
                            keyCode = KEY_CODE_97;
                        }
                        break;
                    case 307:
                        keyCode = KEY_CODE_99;
                        if (deviceName.contains("litestar")) {
                            keyCode = KEY_CODE_100;
                        }
                        if(deviceName.contains("logitech")){
                            keyCode = KEY_CODE_100;
                        }
                        if(deviceName.contains("hjc qanba joystick plus")){
                            keyCode = KEY_CODE_100;
                        }

                        if(deviceName.equals("wireless controller touchpad")){
                            keyCode = KEY_CODE_100;
                        }
                        if(deviceName.equals("wireless controller")){
                            keyCode = KEY_CODE_100;
                        }
                        break;
                    // Scan codes 308 and 309 mirror each other for the fourth listed name: 308
                    // gives 102 by default and 103 for that name, and 309 gives the reverse. A
                    // name containing the last listed substring sends 308 to 99 instead.
                    case 308:
                        keyCode = KEY_CODE_102;
                        if (deviceName.contains("hjc qanba joystick plus")) {
                            keyCode = KEY_CODE_103;
                        }
                        if(deviceName.contains("wireless controller touchpad")){
                            keyCode = KEY_CODE_99;
                        }
                        break;
                    case 309:
                        keyCode = KEY_CODE_103;
                        if (deviceName.contains("hjc qanba joystick plus")) {
                            keyCode = KEY_CODE_102;
                        }
                        break;
                    // Scan codes 310 and 311 swap the same way: 104 and 105 by default, reversed
                    // for the fourth listed name.
                    case 310:
                        keyCode = KEY_CODE_104;
                        if (deviceName.contains("hjc qanba joystick plus")) {
                            keyCode = KEY_CODE_105;
                        }
                        if(deviceName.equals("wireless controller touchpad")){
                            keyCode = KEY_CODE_102;
                        }
                        break;
                    case 311:
                        keyCode = KEY_CODE_105;
                        if (deviceName.contains("hjc qanba joystick plus")) {
                            keyCode = KEY_CODE_104;
                        }
                        if(deviceName.equals("wireless controller touchpad")){
                            keyCode = KEY_CODE_103;
                        }
                        break;
                    // Scan codes 312 to 315 default to 109, 108, 106 and 107, with per-name
                    // overrides after each default.
                    case 312:
                        keyCode = KEY_CODE_109;
                        if(deviceName.equals("wireless controller touchpad")){
                            keyCode = KEY_CODE_102;
                        }
                        if(deviceName.equals("wireless controller")){
                            keyCode = KEY_CODE_100;
                        }
                        break;
                    case 313:
                        keyCode = KEY_CODE_108;
                        if(deviceName.equals("wireless controller touchpad")){
                            keyCode = KEY_CODE_105;
                        }
                        break;
                    case 314:
                        keyCode = KEY_CODE_106;
                        if(deviceName.equals("wireless controller touchpad")){
                            keyCode = KEY_CODE_109;
                        }
                        if(deviceName.equals("wireless controller")){
                            keyCode = KEY_CODE_109;
                        }
                        break;
                    case 315:
                        keyCode = KEY_CODE_107;
                        if(deviceName.equals("wireless controller touchpad")){
                            keyCode = KEY_CODE_108;
                        }
                        if(deviceName.equals("wireless controller")){
                            keyCode = KEY_CODE_102;
                        }
                        break;
                }
            }

            // Applies only on API levels below 28, and only to the exact lowercased name in the
            // check. Each branch needs both the incoming key code and the scan code to match; for
            // example, 96 with 304 becomes 99, while 96 with any other scan code is left alone.
            // Because this is an else-if chain, at most one rewrite happens.
            if (Build.VERSION.SDK_INT < 28)
            {
                if (deviceName.toLowerCase().equals("wireless controller"))
                {

                    if (keyCode == 96 && scanCode == 304)
                    {
                        keyCode = 99;
                    } else if (keyCode == 97 && scanCode == 305)
                    {
                        keyCode = 96;
                    } else if (keyCode == 98 && scanCode == 306)
                    {
                        keyCode = 97;
                    } else if (keyCode == 99 && scanCode == 307)
                    {
                        keyCode = 100;
                    } else if (keyCode == 100 && scanCode == 308)
                    {
                        keyCode = 102;
                    } else if (keyCode == 101 && scanCode == 309)
                    {
                        keyCode = 103;
                    } else if (keyCode == 102 && scanCode == 310)
                    {
                        keyCode = 104;
                    } else if (keyCode == 103 && scanCode == 311)
                    {
                        keyCode = 105;
                    } else if (keyCode == 104 && scanCode == 312)
                    {
                        keyCode = 109;
                    } else if (keyCode == 105 && scanCode == 313)
                    {
                        keyCode = 108;
                    } else if (keyCode == 109 && scanCode == 314)
                    {
                        keyCode = 106;
                    } else if (keyCode == 108 && scanCode == 315)
                    {
                        keyCode = 107;
                    }
                }
            }

            // For names containing this substring, scan codes 1 and 28 also become button values;
            // for example, scan code 28 becomes 97. Unlisted scan codes keep the current keyCode.
            if (deviceName.contains("alitv-vkeyboard")) {
                switch (scanCode) {
                    case 1:
                        keyCode = KEY_CODE_96;
                        break;
                    case 28:
                        keyCode = KEY_CODE_97;
                        break;
                    case 304:
                        keyCode = KEY_CODE_100;
                        break;
                    case 307:
                        keyCode = KEY_CODE_99;
                        break;
                    case 309:
                        keyCode = KEY_CODE_103;
                        break;
                    case 310:
                        keyCode = KEY_CODE_102;
                        break;
                    case 312:
                        keyCode = KEY_CODE_109;
                        break;
                    case 313:
                        keyCode = KEY_CODE_108;
                        break;
                }

            }

            // Names containing this substring use two scan-code ranges, 288–291 and 304–315. The
            // first four offsets of each range agree: 288 and 304 both give 99, 289 and 305 both
            // give 96, 290 and 306 give 97, and 291 and 307 give 100.
            if (deviceName.contains("logitech g29")) {
                switch (scanCode) {
                    case 288:
                        keyCode = KEY_CODE_99;
                        break;
                    case 289:
                        keyCode = KEY_CODE_96;
                        break;
                    case 290:
                        keyCode = KEY_CODE_97;
                        break;
                    case 291:
                        keyCode = KEY_CODE_100;
                        break;
                    case 304:
                        keyCode = KEY_CODE_99;
                        break;
                    case 305:
                        keyCode = KEY_CODE_96;
                        break;
                    case 306:
                        keyCode = KEY_CODE_97;
                        break;
                    case 307:
                        keyCode = KEY_CODE_100;
                        break;
                    case 308:
                        keyCode = KEY_CODE_102;
                        break;
                    case 309:
                        keyCode = KEY_CODE_103;
                        break;
                    case 310:
                        keyCode = KEY_CODE_104;
                        break;
                    case 311:
                        keyCode = KEY_CODE_105;
                        break;
                    case 312:
                        keyCode = KEY_CODE_109;
                        break;
                    case 313:
                        keyCode = KEY_CODE_108;
                        break;
                    case 314:
                        keyCode = KEY_CODE_106;
                        break;
                    case 315:
                        keyCode = KEY_CODE_107;
                        break;
                }
            }

            // Names containing this substring use scan codes 288 to 297 only. Scan codes 304 and
            // above keep whatever the earlier steps set.
            if (deviceName.contains("logitech g920")) {
                switch (scanCode) {
                    case 288:
                        keyCode = KEY_CODE_96;
                        break;
                    case 289:
                        keyCode = KEY_CODE_97;
                        break;
                    case 290:
                        keyCode = KEY_CODE_99;
                        break;
                    case 291:
                        keyCode = KEY_CODE_100;
                        break;
                    case 292:
                        keyCode = KEY_CODE_103;
                        break;
                    case 293:
                        keyCode = KEY_CODE_102;
                        break;
                    case 294:
                        keyCode = KEY_CODE_108;
                        break;
                    case 295:
                        keyCode = KEY_CODE_109;
                        break;
                    case 296:
                        keyCode = KEY_CODE_107;
                        break;
                    case 297:
                        keyCode = KEY_CODE_106;
                        break;
                }
            }

            // Scan code 158 from a name containing this substring becomes 109, whatever came
            // before. Otherwise a back key from a gamepad source also becomes 109, so both paths
            // reach the same value.
            if (scanCode == 158 && deviceName.contains("gpio-keys"))
            {
                keyCode = KEY_CODE_109;
            } else if ((keyEvent.getSource() & InputDevice.SOURCE_GAMEPAD) != 0) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    keyCode = KEY_CODE_109;
                }
            }

            // unmapped button scan codes 288..299 become KEYCODE_BUTTON_1..12
            if (keyCode == 0 && scanCode >= 288 && scanCode <= 299)
            {
                // Fills in only a key code that is still 0, and only for joystick-class sources or
                // names containing this substring. For example, scan code 290 gives 188 + 2 = 190.
                if ((keyEvent.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0 || deviceName.contains("betop"))
                    keyCode = KEY_CODE_188 + (scanCode - 288);
            }

            // function-key scan codes
            if (scanCode >= 59 && scanCode <= 68) {
                // Scan codes 59 to 68 map onto KEYCODE_F1 onward; for example, 61 gives KEYCODE_F1
                // + 2, the F3 code. This step has no key-code or device condition, so it overrides
                // anything set above.
                keyCode = KeyEvent.KEYCODE_F1 + (scanCode - 59);
            } else if (scanCode == 87 || scanCode == 88) {
                // Scan codes 87 and 88 are handled apart from the 59–68 range; for example, 88
                // gives KEYCODE_F11 + 1, the F12 code.
                keyCode = KeyEvent.KEYCODE_F11 + (scanCode - 87);
            }

            // Last resort, used only when no step above produced a code, the scan code is nonzero
            // and the source has the keyboard bit. A scan code missing from the switch leaves the
            // result at 0.
            if (keyCode == 0 && scanCode != 0) {
                if ((keyEvent.getSource() & InputDevice.SOURCE_KEYBOARD) != 0) {
                    MyLog.d(TAG, "键盘：：：" + keyCode);

                    // Each case assigns a fixed value for one scan code; for example, scan code 1
                    // gives 111 and scan code 14 gives 112.
                    switch (scanCode) {
                        case 1:
                            keyCode = 111;
                            break;
                        case 14:
                            keyCode = 112;
                            break;
                        case 29:
                            keyCode = 113;
                            break;
                        case 55:
                            keyCode = 155;
                            break;
                        case 58:
                            keyCode = 115;
                            break;
                        case 119:
                            keyCode = 121;
                            break;
                        case 110:
                            keyCode = 124;
                            break;
                        case 111:
                            keyCode = 67;
                            break;
                        case 19:
                            keyCode = 38;
                            break;
                        case 20:
                            keyCode = 40;
                            break;
                        case 21:
                            keyCode = 37;
                            break;
                        case 22:
                            keyCode = 39;
                            break;
                        case 69:
                            keyCode = 143;
                            break;
                        case 70:
                            keyCode = 116;
                            break;
                        case 71:
                            keyCode = 151;
                            break;
                        case 72:
                            keyCode = 152;
                            break;
                        case 73:
                            keyCode = 153;
                            break;
                        case 74:
                            keyCode = 156;
                            break;
                        case 75:
                            keyCode = 148;
                            break;
                        case 76:
                            keyCode = 149;
                            break;
                        case 77:
                            keyCode = 150;
                            break;
                        case 78:
                            keyCode = 157;
                            break;
                        case 79:
                            keyCode = 145;
                            break;
                        case 80:
                            keyCode = 146;
                            break;
                        case 81:
                            keyCode = 147;
                            break;
                        case 82:
                            keyCode = 144;
                            break;
                        case 83:
                            keyCode = 158;
                            break;
                        case 96:
                            keyCode = 160;
                            break;
                        case 97:
                            keyCode = 114;
                            break;
                        case 98:
                            keyCode = 154;
                            break;
                        case 99:
                            keyCode = 120;
                            break;
                    }
                }
            }

            // A result of 0 is logged as unknown but still returned, so the caller receives 0 for
            // a key nothing recognised.
            if (keyCode == 0) {
                MyLog.e(TAG, "unknown key event. scancode:" + scanCode);

            }
            MyLog.i(TAG, "getKeyCodeFromScanCode. original keyCode:" + originalKeyCode + " scanCode:" + scanCode + " corrected keyCode:" + keyCode + " source:" + keyEvent.getSource() + "  deviceName:" + deviceName);

            return keyCode;
        }
        // Reached only when getGamePadUserIndex returned -1, so keyCode still equals the event's
        // own key code.
        return keyCode;
    }



    /**
     * Returns a player slot for a device. Null gives -1. A device lacking either the
     * joystick-class bit or the gamepad bit gives 0, as does a gamepad whose name contains the
     * gpio substring. Any other gamepad gets the slot already holding a device with the same
     * getId(), or else the first free slot, which it claims and classifies. A new controller gets
     * -1 when all four slots are taken.
     */
    @TargetApi(16)
    public static int getGamePadUserIndex(InputDevice m_Device) {
        if (m_Device == null)
            return -1;
        int user_index = -1;
        String device_name = "";
        // If reading the name throws StackOverflowError, device_name keeps whatever it held, which
        // is empty if nothing was assigned, and the name-based checks below then fail.
        try {
            if (m_Device.getName() != null) {
                device_name = m_Device.getName().toLowerCase();
            }
            MyLog.d("手柄名称：       》》", device_name);
        } catch (StackOverflowError e) {
        }

        // Both source bits must be set. A keyboard, or a device with only one of the bits, goes to
        // slot 0 without touching gamePads.
        if (((m_Device.getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) && ((m_Device.getSources() & InputDevice.SOURCE_GAMEPAD) != 0))// 识别手柄
        {
            // Returns before the slot search, so such a device never claims a slot and always
            // shares index 0.
            if (device_name.contains("gpio-keys")) {
                return 0;
            }
            // null_index records the lowest free slot while the loop looks for a matching id. The
            // loop stops at a match, so a free slot after the match goes unrecorded; this is
            // harmless because a match skips registration.
            int null_index = -1;
            for (int i = 0; i < gamePads.length; ++i) {
                if (gamePads[i].m_Device != null) {
                    if (gamePads[i].m_Device.getId() == m_Device.getId()) {
                        user_index = i;
                        break;
                    }
                } else if (null_index == -1) {
                    null_index = i;
                }
            }

            // Registration happens once per device. Later calls find its id in the loop, so the
            // mode and axis flags set here are not recomputed for that slot.
            if (user_index == -1 && null_index != -1 && gamePads[null_index].m_Device == null) {
                gamePads[null_index].m_Device = m_Device;

                int gas_break_throttle_count = 0;
                int rxryrz_count = 0;
                int ltrt_count = 0;
                // Only ranges whose source carries the joystick-class bit are counted, into three
                // groups: RX, RY and RZ; the left and right triggers; and brake, gas and throttle.
                List<InputDevice.MotionRange> motion_ranges = m_Device.getMotionRanges();
                for (InputDevice.MotionRange motionRange : motion_ranges) {
                    if ((motionRange.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
                        Log.v("AXIS>>>>", "===" + motionRange.getAxis());
                        if (motionRange.getAxis() == MotionEvent.AXIS_RX || motionRange.getAxis() == MotionEvent.AXIS_RY || motionRange.getAxis() == MotionEvent.AXIS_RZ) {
                            rxryrz_count++;
                        } else if (motionRange.getAxis() == MotionEvent.AXIS_LTRIGGER || motionRange.getAxis() == MotionEvent.AXIS_RTRIGGER) {
                            ltrt_count++;
                        } else if (motionRange.getAxis() == MotionEvent.AXIS_BRAKE || motionRange.getAxis() == MotionEvent.AXIS_GAS || motionRange.getAxis() == MotionEvent.AXIS_THROTTLE) {
                            gas_break_throttle_count++;
                        }
                    }
                }


                // Name tests come first, so this branch wins even if the device reports gas or
                // brake axes. The flags need exact counts: m_hasRXRYRZ needs a count of three from
                // RX, RY and RZ, and m_hasLTRT needs both triggers. A device reporting only RX and
                // RY counts 2 and gets false.
                if (device_name.contains("x-box")) {
                    gamePads[null_index].m_mode = 1;
                    gamePads[null_index].m_brakeOnLeft = true;
                    gamePads[null_index].m_dropGasBrake = false;
                    gamePads[null_index].m_hasRXRYRZ = false;
                    gamePads[null_index].m_hasLTRT = false;


                    if (rxryrz_count == 3) {
                        gamePads[null_index].m_hasRXRYRZ = true;
                    }

                    if (ltrt_count == 2) {
                        gamePads[null_index].m_hasLTRT = true;
                    }
                } else if (gas_break_throttle_count >= 1 || device_name.contains("flydigi motionelf x9") || device_name.contains("broadcom bluetooth hid")) {
                    // Mode 2 is chosen by any one brake, gas or throttle range, or by either
                    // listed name even without such an axis. For example, a device reporting
                    // AXIS_GAS and AXIS_BRAKE counts 2 and lands here.
                    gamePads[null_index].m_mode = 2;
                    gamePads[null_index].m_hasRXRYRZ = false;
                    gamePads[null_index].m_hasLTRT = false;
                    gamePads[null_index].m_brakeOnLeft = true;
                    gamePads[null_index].m_dropGasBrake = false;

                    // Within mode 2, one name sets m_brakeOnLeft to false and two others set
                    // m_dropGasBrake to true. The two checks are independent, so one name could
                    // trigger both.
                    if (device_name.contains("wamo")) {
                        gamePads[null_index].m_brakeOnLeft = false;
                    }


                    if (device_name.contains("betop") || device_name.contains("memsart"))
                    {
                        gamePads[null_index].m_dropGasBrake = true;
                    }
                }
                else if (device_name.contains("logitech g920"))
                {
                    // Reached for this name only when the device reports no brake, gas or throttle
                    // range, because the previous branch would otherwise take it.
                    gamePads[null_index].m_mode = 3;

                    MyLog.e("逻辑G920>>>","rxryrz_count==="+rxryrz_count+"    ltrt_count=="+ltrt_count+"   gas_break_throttle_count=="+gas_break_throttle_count);

                    gamePads[null_index].m_brakeOnLeft = true;
                    gamePads[null_index].m_dropGasBrake = false;
                    gamePads[null_index].m_hasRXRYRZ = false;
                    gamePads[null_index].m_hasLTRT = true;

                    if (rxryrz_count == 3)
                    {
                        gamePads[null_index].m_hasRXRYRZ = true;

                    }

                    if (ltrt_count ==  2)
                    {
                        gamePads[null_index].m_hasLTRT = true;
                    }
                }
                else {
                    // Every other gamepad gets mode 0 with m_brakeOnLeft true and the other three
                    // flags false, whatever axes were counted.
                    gamePads[null_index].m_mode = 0;
                    gamePads[null_index].m_hasRXRYRZ = false;
                    gamePads[null_index].m_hasLTRT = false;
                    gamePads[null_index].m_brakeOnLeft = true;
                    gamePads[null_index].m_dropGasBrake = false;
                }


                // user_index now points at the newly claimed slot. If no slot was free, it stays
                // -1.
                user_index = null_index;
            }

            // The range test skips the log when no slot was found.
            if (user_index >= 0 && user_index < gamePads.length) {
                MyLog.i("getGamePadUserIndex", "device:" + m_Device.getId() + " device:" + m_Device.getName() + " null_index:" + null_index + " user_index:" + user_index + " mode:" + gamePads[user_index].m_mode + " rxryrz:" + gamePads[user_index].m_hasRXRYRZ + " ltrt:" + gamePads[user_index].m_hasLTRT);
            }

            return user_index;
        }

        // Slot 0 is also the answer for devices that are not gamepads, so a keyboard and the
        // controller in slot 0 report the same index.
        MyLog.i("getGamePadUserIndex", "not joystick. treat as user 0.");
        return 0;
    }
}
