/*
 * Base for the gamepad and keyboard converters: it receives the conversion configuration string
 * through onMessage and a user index through setConvertType. It keeps both in fields that
 * subclasses read while handling input, and each instance owns its own GamePadUtils helper.
 */
package app.input.convert;

import com.obrevo.game.log.LogUtils;
import com.obrevo.gamepadutils.game_control_convert.GameControl;
import com.eldanex.storage.TAGUtils;

import app.input2.GamePadUtils;

//==手柄键盘间的转换抽象类==//
public abstract class AbstractConvert implements GameControl.GamePadEventListener {

    public String TAG = TAGUtils.buildLogTAG("AbstractConvert");

    /**
     * -1 means no index has been set, and KeyMappingConvert then uses the index of the device that
     * sent the event.
     */
    public int userIndex = -1;
    public String convertInfo;
    public GamePadUtils gamePadHelper;
    public AbstractConvert() {
        gamePadHelper = new GamePadUtils();
        LogUtils.d(TAG, "create GamePadUtils");
    }

    @Override
    public void onMessage(String message) {
        LogUtils.v(TAG, "convertInfo:" + message);
        convertInfo = message;
    }

    @Override
    public int getConvertType() {
        return userIndex;
    }

    @Override
    public void setConvertType(int gamePadUserIndex) {
        LogUtils.v(TAG, "userIndex:" + gamePadUserIndex);
        userIndex = gamePadUserIndex;
        gamePadHelper.setGamePadUserIndex(gamePadUserIndex);
    }

}
