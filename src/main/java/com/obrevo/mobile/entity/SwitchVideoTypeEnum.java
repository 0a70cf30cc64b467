/*
 * Lists the reasons a video orientation switch can happen, each tied to an integer code, and turns
 * a received code back into a constant.
 */
package com.obrevo.mobile.entity;

/*
视频横竖屏切换的种类
 */
public enum SwitchVideoTypeEnum {
    NULL(0,"无"),
    RESET_DECODER(1,"收到ResetDecoder进行横竖屏切换"),
    REMOTE_RESOLUTION_CHANGE(2,"远端机器分辨率变了进行横竖屏切换");

    SwitchVideoTypeEnum(int value, String explain) {
        this.value = value;
        this.explain = explain;
    }
    public int value;
    public String explain;
    /**
     * Scans values() in order; an unknown code such as 5 yields NULL rather than null or an
     * exception.
     */
    public static SwitchVideoTypeEnum create(int typeCoder){
        for(SwitchVideoTypeEnum type : SwitchVideoTypeEnum.values()){
            if (type.value == typeCoder){
                return type;
            }
        }
        return SwitchVideoTypeEnum.NULL;
    }

    @Override
    public String toString() {
        return "SwitchVideoTypeEnum{" +
                "value=" + value +
                ", explain='" + explain + '\'' +
                '}';
    }
}
