/*
 * Pairs a WLCGGamePadInfo reference with two int fields, hat_x and hat_y.
 */
package com.obrevo.entities;

public class JoystickDeviceInfo {

    public WLCGGamePadInfo gamePadInfo;
    public int hat_x;
    public int hat_y;

    public boolean isLeftJoystick() {
        return gamePadInfo != null;
    }

    public boolean isRightJoystick() {
        return gamePadInfo != null;
    }



}
