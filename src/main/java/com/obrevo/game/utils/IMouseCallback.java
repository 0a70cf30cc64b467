/*
 * Receives the clamped cursor position after each gamepad move.
 */
package com.obrevo.game.utils;

public  interface  IMouseCallback {
    void onMouseMove(int x, int y);
}
