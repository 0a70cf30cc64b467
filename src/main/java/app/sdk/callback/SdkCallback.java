package app.sdk.callback;

/**
 * 异步接口回调
 */
public abstract class SdkCallback {

    /**
     * 成功
     * @param data 结果
     */
    public abstract void onSuccess(String data);

    /**
     * 失败
     * @param msg 信息
     * @param code 错误码
     */
    public abstract void onError(String msg,int code);

}
