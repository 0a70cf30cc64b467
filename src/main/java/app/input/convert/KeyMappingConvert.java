/*
 * Applies a per-game mapping between physical gamepad and keyboard input. onMessage clears the old
 * state, parses the config string with GsonUtils into two key-code maps and two stick entries, and
 * enables at most one key direction. Key events go through dispatchKey, which sends a mapped key
 * code as the other kind of device and otherwise falls back to the GamePadUtils default handling.
 * Joystick motion is turned into pad state, and each stick, the hat and each trigger is forwarded
 * as an axis unless the matching JoyKeyHandler check returns true.
 */
package app.input.convert;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.input2.GamePadManager;
import app.platform.ServiceRegistry;
import app.devinfo.ui.CommonUtils;

import com.obrevo.entities.GameConvertConvertEntity;
import com.obrevo.entities.JoyEntity;
import com.obrevo.entities.JoystickDeviceInfo;
import com.obrevo.entities.WLCGGamePadInfo;
import com.obrevo.game.log.LogUtils;
import com.obrevo.gamepadutils.game_control_convert.GameControl;
import com.obrevo.mobile.WLinkConfig;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;

import java.util.HashMap;

public class KeyMappingConvert extends AbstractConvert {


    public    JoyEntity leftJoy;
    public    JoyEntity rightJoy;

    /**
     * At most one flag is true: onMessage sets isExitConvertPad when the pad-to-keyboard map is
     * non-empty, and checks the keyboard-to-pad map only otherwise.
     */
    public boolean isExitConvertPad =false;
    public boolean isExitConvertKey =false;

    /**
     * Keyed by the incoming key code, valued by the code to send instead; null until a parsed
     * config supplies the map.
     */
    public HashMap<Integer, Integer> keyBoardToGamePadConvertMap = null;
    public HashMap<Integer, Integer> gamePadToKeyBoardConvertMap = null;

    public KeyMappingConvert() {
        TAG = TAGUtils.buildLogTAG("ConvertImpl");
        Log.d(TAG,"根据获取到的游戏配置文件进行实体键盘手柄按键等的转换类");
    }

    /**
     * Clears every trace of the previous config, so a new message, even an empty or unparsable
     * one, never mixes with old mappings.
     */
    private void reset(){
        gamePadToKeyBoardConvertMap = null;
        isExitConvertPad = false;
        keyBoardToGamePadConvertMap = null;
        isExitConvertKey= false;
        leftJoy = null;
        rightJoy = null;
    }

    @Override
    public void onMessage(String convertInfo){
        super.onMessage(convertInfo);
        // Reset runs before parsing, so after an empty or failed config every key event goes to
        // the default handlers.
        reset();
        if (!TextUtils.isEmpty(convertInfo)) {
            GameConvertConvertEntity gameConvertConvertEntity =null;
            try {
                gameConvertConvertEntity = GsonUtils.parseObject(convertInfo, GameConvertConvertEntity.class);
            }catch (Exception e){
                // The entity stays null on failure, so all fields keep their reset values.
                Log.e(TAG,"convertInfo to GameConvertConvertEntity fail:"+CommonUtils.getStackTraceString(e));
            }
            if (gameConvertConvertEntity != null) {

                gamePadToKeyBoardConvertMap = gameConvertConvertEntity.getGamePadToKeyBoardConvertMap();
                keyBoardToGamePadConvertMap = gameConvertConvertEntity.getKeyBoardToGamePadConvertMap();

                leftJoy  = gameConvertConvertEntity.leftJoy;
                rightJoy = gameConvertConvertEntity.rightJoy;

                // If both maps are non-empty, only pad-to-keyboard is enabled; the keyboard map is
                // still stored, but dispatchKey never reads it.
                if (gamePadToKeyBoardConvertMap != null && !gamePadToKeyBoardConvertMap.isEmpty()) {
                    Log.d(TAG, "[onKeyDown/onKeyUp]会执行手柄按键---->键盘按键");
                    isExitConvertPad = true;
                } else if (keyBoardToGamePadConvertMap != null && !keyBoardToGamePadConvertMap.isEmpty()) {
                    Log.d(TAG, "[onKeyDown/onKeyUp]会执行键盘按键---->手柄按键");
                    isExitConvertKey =true;
                }

                // The stick types are only logged here; the JoyEntity objects themselves are
                // handed to JoyKeyHandler on each motion event.
                if(leftJoy != null){
                    GameControl.JoyTypeEnum typeEnum = GameControl.JoyTypeEnum.getJoyTypeEnum(leftJoy.type);
                    Log.d(TAG,"左摇杆[onGenericMotionEvent]"+typeEnum.toString());
                }
                if(rightJoy != null){
                    GameControl.JoyTypeEnum typeEnum = GameControl.JoyTypeEnum.getJoyTypeEnum(rightJoy.type);
                    Log.d(TAG,"右摇杆[onGenericMotionEvent]"+typeEnum.toString());
                }
            }
        }
    }


    @Override
    public void onGenericMotionEvent(MotionEvent event) {
        LogUtils.d(TAG, "onGenericMotion:" + event.getAction());

        //非手柄设备输入则过滤掉
        if (!gamePadHelper.isJoystickMove(event)) {
            return;
        }
        Log.d(TAG,"是摇杆设备输入!!!");

        // The device's own index applies only while the field is -1; for example, after
        // setConvertType(2) every event is sent as user 2.
        int userIndex = GamePadManager.getGamePadUserIndex(event.getDevice());
        if (super.userIndex > -1) {
            userIndex = super.userIndex;
        }
        JoystickDeviceInfo deviceInfo = gamePadHelper.buildJoystickInfo(userIndex, event);
        if (deviceInfo != null) {
            WLCGGamePadInfo gamePadInfo = deviceInfo.gamePadInfo;
            // Each control whose check returns false is forwarded as raw axis values. If the
            // service is missing, nothing is forwarded for this event.
            GameControl.JoyKeyHandler convertProtocol = ServiceRegistry.getService(GameControl.JoyKeyHandler.class);
            if (convertProtocol != null) {
                boolean isJoyLeftConvert  = convertProtocol.isJoyConverted(leftJoy,gamePadInfo);
                boolean isJoyRightConvert = convertProtocol.isJoyReleased(rightJoy,gamePadInfo);
                boolean isJoyCrossConvert = convertProtocol.isAxisConverted(deviceInfo.hat_x, deviceInfo.hat_y);
                boolean isKeyL2Release    = convertProtocol.isKeyReleased(gamePadInfo.L2);
                boolean isKeyR2Convert    = convertProtocol.isKeyConverted(gamePadInfo.R2);


                if (!isJoyLeftConvert) {
                    WLinkConfig.onGamePadAxis(userIndex, 8199, gamePadInfo.LX, gamePadInfo.LY);
                }

                if (!isJoyRightConvert) {
                    WLinkConfig.onGamePadAxis(userIndex, 8200, gamePadInfo.RX, gamePadInfo.RY);
                }

                if (!isJoyCrossConvert) {
                    WLinkConfig.onGamePadAxis(userIndex, 8209, deviceInfo.hat_x, deviceInfo.hat_y);
                }

                if (!isKeyL2Release) {
                    // Triggers use a two-value call: L2 fills the first slot and R2 the second,
                    // and the unused slot is always 0.
                    WLinkConfig.onGamePadAxis(userIndex, 8201, gamePadInfo.L2, 0);
                }
                if (!isKeyR2Convert) {
                    WLinkConfig.onGamePadAxis(userIndex, 8208, 0, gamePadInfo.R2);
                }
            } else {
                Log.e(TAG, "onGenericMotionEvent:JoystikConvertProtocol is null!!!");
            }
        } else {
            Log.w(TAG, "onGenericMotionEvent:WLCGGamePadInfo is null!!!");
        }
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {

        //执行键盘输入有关
        if(dispatchKey(keyCode,event,true)){
            return;
        }

        gamePadHelper.defaultOnKeyDown(keyCode, event);
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent event) {

        //执行键盘输入有关
        if(dispatchKey(keyCode,event,false)){
            return;
        }

        gamePadHelper.defaultOnKeyUp(keyCode, event);
    }

    /**
     *  异常键盘键码等分发 并且判断是否已经被处理
     * @param keyCode
     * @param event
     * @param isKeyDown
     * @return 是否已经处理
     */
    private boolean dispatchKey(int keyCode,KeyEvent event ,boolean isKeyDown){

        LogUtils.d(TAG, "isKeyDown：" + isKeyDown + " keyCode:" + keyCode );

        // Only the direction chosen in onMessage is checked, and a key code missing from its map
        // returns false so the caller falls back to default handling.
        if (isExitConvertPad) {  //手柄按键转键盘按键

            // In this mode keyboard events skip the lookup and reach the default handler
            // unchanged.
            if(gamePadHelper.isGamePadKeyEvent(event)){
                Integer convertKeyCode = gamePadToKeyBoardConvertMap.get(keyCode);
                LogUtils.d(TAG, "手柄---->键盘按键："+ "convertCode:" + convertKeyCode);
                if (null != convertKeyCode) {
                    // The original action is kept, so a pad key-down and key-up become a matching
                    // down and up on the keyboard side.
                    gamePadHelper.sendKeyboardKey(convertKeyCode,event.getAction());
                    return true;
                }
            }

        }else if(isExitConvertKey && gamePadHelper.isKeyboardKeyEvent(event)){  //实体键盘转手柄按键
            Integer convertKeyCode = keyBoardToGamePadConvertMap.get(keyCode);
            LogUtils.d(TAG, "键盘--->手柄按键："+ "convertCode:" + convertKeyCode);
            if (null != convertKeyCode) {
                // userIndex is the field set by setConvertType and is -1 if that was never called.
                gamePadHelper.sendGamepadKey(convertKeyCode, event.getAction(),userIndex);
                return true;
            }
        }
        LogUtils.d(TAG, "deviceInputEventConvert:"+"do not convert!!!!");
        return false;
    }
}
