/*
 * Shared integer codes for mouse moves, buttons, wheel, gamepad axes and custom key events, plus
 * one name string; each code is distinct.
 */
package com.obrevo.game.wlcg;

public interface WLCGConstant {

    int MOUSE_MOVE = 8193;
    int MOUSE_LBUTTON = 8194;
    int MOUSE_RBUTTON = 8195;
    int MOUSE_MBUTTON = 8196;
    int MOUSE_MWHEELUP = 8197;
    int MOUSE_MWHEELDOWN = 8198;
    int AXIS_LXLY = 8199;
    int AXIS_RXRY = 8200;
    int AXIS_LT = 8201;
    int AXIS_RT = 8208;

    int AXIS_HAT = 8209;

    String SET_XML_NAME = "obrevo_config_xml";
    int CUSTOM_KEY_DOWN = 8210;
    int CUSTOM_KEY_UP = 8211;
    int CUSTOM_KEY_MOVE = 8213;
}
