/*
 * Receives remote pad input, virtual pad connects and disconnects for each user index, and the
 * pairing QR string, which ObreVoWechatHelper sends through onShowQrCode.
 */
package com.obrevo.game.utils;

import androidx.annotation.Keep;

@Keep
public interface IWechatMsgCallback {

    void onWechatGamePadAxisEvent(int index, int code, int x, int y);
    void onWechatTouch(int action, int x, int y);
    void onWechatGamePadOnkKey(int index, int keyCode, int action);

    void onWechatVirtualConnect(int userIndex, String avatar, String nick);

    void onWechatVirtualDisConnect(int userIndex, String avatar, String nick);

    void onShowQrCode(String qrCodeData);
}
