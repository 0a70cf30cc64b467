/*
 * Stores the latest conversion config string from onMessage and a gamepad user index for its
 * subclasses. setConvertType pushes that index into this object's own GamePadUtils, and subclasses
 * send their events through that handler. getConvertType returns the index rather than a type
 * code.
 */
package app.convert;

import app.device2.WlcgLog;
import app.gamepad.GamePadUtils;
import com.obrevo.gamepadutils.game_control_convert.GameControl;
import sdk.logging.AppLog;

public abstract class BaseConvert implements GameControl.GamePadEventListener {
    public String TAG = WlcgLog.bracketTag("AbstractConvert");
    /**
     * Stays -1 until setConvertType is called; GamePadConvert overrides the device's own index
     * only when this is 0 or above.
     */
    public int userIndex = -1;//默认的设备索引
    public GamePadUtils gamePadHandler = new GamePadUtils();

    public String convertInfo;

    public BaseConvert() {
        AppLog.debug(TAG, "create GamePadUtils");
    }

    @Override
    public void onMessage(String convertInfo) {
        AppLog.verbose(TAG, "convertInfo:" + convertInfo);
        this.convertInfo = convertInfo;
    }

    @Override
    public int getConvertType() {
        return userIndex;
    }

    @Override
    public void setConvertType(int userIndex) {
        AppLog.verbose(TAG, "userIndex:" + userIndex);
        this.userIndex = userIndex;
        gamePadHandler.setGamePadUserIndex(userIndex);
    }

}
