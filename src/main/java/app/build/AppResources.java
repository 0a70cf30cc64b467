/*
 * Re-exposes chosen identifiers from the generated R class of com.obrevo.game as typed constants.
 * They are grouped into nested classes by resource kind: strings, styles, menus, layouts, view
 * ids, drawables and colors. Each field copies the R entry of the same name. Its androidx resource
 * annotation lets lint flag a value passed where another kind is expected, for example a
 * @LayoutRes value given to a parameter that wants @StringRes. The only link to R is these
 * initializers, so renaming or deleting a resource breaks compilation here rather than failing at
 * run time.
 */
package app.build;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.obrevo.game.R;

/**
 * Holds nothing but nested constant groups; every nested class is final and every field is public
 * static final.
 */
public final class AppResources {

    /**
     * To add a string, define it in the resources first, then add a field here whose name and
     * R.string reference match.
     */
    public static final class Strings {

        @StringRes
        public static final int app_name = R.string.app_name;
    }

    public static final class Styles {

        @StyleRes
        public static final int devinfolayout_button_style = R.style.devinfolayout_button_style;

        @StyleRes
        public static final int devinfolayout_spinner_style = R.style.devinfolayout_spinner_style;

        @StyleRes
        public static final int devinfolayout_switch_style = R.style.devinfolayout_switch_style;

        @StyleRes
        public static final int devinfolayout_textview_style = R.style.devinfolayout_textview_style;

        @StyleRes
        public static final int wrap_content_style = R.style.wrap_content_style;
    }

    public static final class Menus {

        @MenuRes
        public static final int menu_datapipe_api_test = R.menu.menu_datapipe_api_test;

        @MenuRes
        public static final int menu_game_api_test = R.menu.menu_game_api_test;
    }

    public static final class Layouts {

        @LayoutRes
        public static final int layout_common_spinner_item = R.layout.layout_common_spinner_item;

        @LayoutRes
        public static final int layout_dev_info = R.layout.layout_dev_info;

        @LayoutRes
        public static final int layout_gsiptypes_spinner_item = R.layout.layout_gsiptypes_spinner_item;

        @LayoutRes
        public static final int wl_keyboard_popup_window = R.layout.wl_keyboard_popup_window;
    }

    /**
     * View identifiers whose names keep the exact spelling of their XML ids, such as
     * game_resoultion_etx, because each right-hand side must resolve to an existing R.id entry.
     * Changing a name on one side only will not compile.
     */
    public static final class Ids {

        @IdRes
        public static final int btn_datapipe_test = R.id.btn_datapipe_test;

        @IdRes
        public static final int btn_function_test = R.id.btn_function_test;

        @IdRes
        public static final int btn_savevideostream = R.id.btn_savevideostream;

        @IdRes
        public static final int dot_operate = R.id.dot_operate;

        @IdRes
        public static final int dot_set = R.id.dot_set;

        @IdRes
        public static final int fun_265_264 = R.id.fun_265_264;

        @IdRes
        public static final int fun_bitrate_autobitrateadjust = R.id.fun_bitrate_autobitrateadjust;

        @IdRes
        public static final int fun_bitrate_gear = R.id.fun_bitrate_gear;

        @IdRes
        public static final int fun_bitrate_range = R.id.fun_bitrate_range;

        @IdRes
        public static final int fun_mock_send_statesync = R.id.fun_mock_send_statesync;

        @IdRes
        public static final int fun_send_dpi = R.id.fun_send_dpi;

        @IdRes
        public static final int fun_send_gps = R.id.fun_send_gps;

        @IdRes
        public static final int fun_upload_image = R.id.fun_upload_image;

        /**
         * Spelled exactly as the resource id; correcting the spelling here alone breaks the R.id
         * reference.
         */
        @IdRes
        public static final int game_resoultion_etx = R.id.game_resoultion_etx;

        @IdRes
        public static final int item_setting_name = R.id.item_setting_name;

        @IdRes
        public static final int iv_fold = R.id.iv_fold;

        @IdRes
        public static final int ll_function_conatiner = R.id.ll_function_conatiner;

        @IdRes
        public static final int mock_crash = R.id.mock_crash;

        @IdRes
        public static final int mockkeyevent_cancel = R.id.mockkeyevent_cancel;

        @IdRes
        public static final int mockkeyevent_only_down = R.id.mockkeyevent_only_down;

        @IdRes
        public static final int mockkeyevent_repeat_500msdownup = R.id.mockkeyevent_repeat_500msdownup;

        @IdRes
        public static final int mockkeyevent_repeat_down_endup = R.id.mockkeyevent_repeat_down_endup;

        @IdRes
        public static final int open_close_sdk_handlevibrate = R.id.open_close_sdk_handlevibrate;

        @IdRes
        public static final int reStartGame = R.id.reStartGame;

        @IdRes
        public static final int requestIFrame = R.id.requestIFrame;

        @IdRes
        public static final int resoultion_btn = R.id.resoultion_btn;

        @IdRes
        public static final int screen2_landscape = R.id.screen2_landscape;

        @IdRes
        public static final int screen2_portrait = R.id.screen2_portrait;

        @IdRes
        public static final int sendCustomStrToClipboard = R.id.sendCustomStrToClipboard;

        @IdRes
        public static final int sendGameData = R.id.sendGameData;

        @IdRes
        public static final int sendGameDataCustom = R.id.sendGameDataCustom;

        @IdRes
        public static final int sendGameDataCustomWithKey = R.id.sendGameDataCustomWithKey;

        @IdRes
        public static final int sendGameDataWithKey = R.id.sendGameDataWithKey;

        @IdRes
        public static final int sendHighFqData = R.id.sendHighFqData;

        @IdRes
        public static final int sendStrToX86Clipboard = R.id.sendStrToX86Clipboard;

        @IdRes
        public static final int send_pcm_toarm = R.id.send_pcm_toarm;

        @IdRes
        public static final int set_cloudime_height = R.id.set_cloudime_height;

        @IdRes
        public static final int setfps = R.id.setfps;

        @IdRes
        public static final int spinner_audiochannel_type = R.id.spinner_audiochannel_type;

        @IdRes
        public static final int spinner_change_convertinfo = R.id.spinner_change_convertinfo;

        @IdRes
        public static final int spinner_change_operator = R.id.spinner_change_operator;

        @IdRes
        public static final int switch_cvbr_cbr = R.id.switch_cvbr_cbr;

        @IdRes
        public static final int switch_keep = R.id.switch_keep;

        @IdRes
        public static final int switch_newinputmethod = R.id.switch_newinputmethod;

        @IdRes
        public static final int switch_open_sensor = R.id.switch_open_sensor;

        @IdRes
        public static final int switch_opentouch_log = R.id.switch_opentouch_log;

        @IdRes
        public static final int switch_rotation = R.id.switch_rotation;

        @IdRes
        public static final int switch_save_asframe = R.id.switch_save_asframe;

        @IdRes
        public static final int switch_super_resolution = R.id.switch_super_resolution;

        @IdRes
        public static final int tv_version_info = R.id.tv_version_info;
    }

    /**
     * Drawable identifiers; resolve them through a Context's resources before use, since the int
     * is a resource id and not an image.
     */
    public static final class Drawables {

        @DrawableRes
        public static final int bg_common_item_selector = R.drawable.bg_common_item_selector;

        @DrawableRes
        public static final int down_white = R.drawable.down_white;

        @DrawableRes
        public static final int up_white = R.drawable.up_white;
    }

    /**
     * Color resource ids, not ARGB values: convert with a Context, for example
     * ContextCompat.getColor, before using one as a color int.
     */
    public static final class Colors {

        @ColorRes
        public static final int black = R.color.black;

        @ColorRes
        public static final int white = R.color.white;
    }
}
