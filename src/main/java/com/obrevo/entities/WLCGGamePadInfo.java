package com.obrevo.entities;

import android.view.InputDevice;

/**
 * State of one gamepad slot: the device it is bound to (null = free slot), its mode and axis
 * layout, and the XInput state last built from its events (buttons bit mask, triggers 0..255,
 * sticks -32767..32767).
 */
public class WLCGGamePadInfo {
    public InputDevice m_Device;
    public int m_mode;
    public boolean m_brakeOnLeft;
    public boolean m_dropGasBrake;
    public boolean m_hasRXRYRZ;
    public boolean m_hasLTRT;

    public int wButtons;
    public int L2;
    public int R2;
    public int LX;
    public int LY;
    public int RX;
    public int RY;

    public boolean isTheDeviceID(int deviceId) {
        return m_Device != null && m_Device.getId() == deviceId;
    }

    /**
     * Frees the slot and resets its state.
     */
    public void clear() {
        m_Device = null;
        m_mode = 0;
        m_brakeOnLeft = false;
        m_dropGasBrake = false;
        m_hasRXRYRZ = false;
        m_hasLTRT = false;
        wButtons = 0;
        L2 = 0;
        R2 = 0;
        LX = 0;
        LY = 0;
        RX = 0;
        RY = 0;
    }

    @Override
    public String toString() {
        return "WLCGGamePadInfo{" +
                "device=" + (m_Device == null ? "null" : m_Device.getId() + "/" + m_Device.getName()) +
                ", mode=" + m_mode +
                ", brakeOnLeft=" + m_brakeOnLeft +
                ", dropGasBrake=" + m_dropGasBrake +
                ", hasRXRYRZ=" + m_hasRXRYRZ +
                ", hasLTRT=" + m_hasLTRT +
                ", wButtons=" + wButtons +
                ", L2=" + L2 + ", R2=" + R2 +
                ", LX=" + LX + ", LY=" + LY +
                ", RX=" + RX + ", RY=" + RY +
                '}';
    }
}
