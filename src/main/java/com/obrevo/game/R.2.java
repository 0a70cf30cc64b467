/*
 * Holds integer resource identifiers, grouped into nested classes by resource kind, so code can
 * name a drawable, view id, layout, string or style as a compile-time constant such as
 * R.layout.layout_dev_info.
 */
package com.obrevo.game;

/**
 * Declared final and holding only static members, so it serves as a namespace and cannot be
 * subclassed.
 */
public final class R {
    public static final class drawable {
        public static final int bg_common_item_selector = 1610743808;
    }

    public static final class id {
        public static final int item_setting_name = 1610809344;
        public static final int spinner_change_convertinfo = 1610809345;
        public static final int tv_info = 1610809346;
        public static final int type = 1610809347;
    }

    public static final class layout {
        public static final int layout_common_spinner_item = 1610874881;
        public static final int layout_dev_info = 1610874882;
        public static final int layout_gsiptypes_spinner_item = 1610874883;
    }

    public static final class string {
        public static final int app_name = 1610940416;
    }

    public static final class style {
        public static final int dialogstyle = 1611005952;
    }
}
