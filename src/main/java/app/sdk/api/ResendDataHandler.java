package app.sdk.api;

import app.sdk.GameSdk;

import com.obrevo.entities.ResendDataEnum;
import com.obrevo.protocol.impl.ResetDataProtocol;

/**
 * 断开sdk连接时重发或者缓存
 */
public interface ResendDataHandler extends ResetDataProtocol {


    /**
     * 断开连接
     */
    public void disConnect();

    /**
     * 重发数据
     * @param mGameSdk
     */
    public void resendData(GameSdk mGameSdk);


    /**
     * data数据缓存，后续在重连时调用resendData函数发送给游戏
     * @param resendDataEnum
     * @param data
     */

    public void cache(ResendDataEnum resendDataEnum, String data);
}
