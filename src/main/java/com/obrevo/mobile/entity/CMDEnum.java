/*
 * Catalogue of command names used in messages exchanged with the GS side. Each constant holds the
 * name sent to call a command, the name expected in a result or report, and a Chinese note on its
 * purpose and timing. An empty string in either field means the command has no name in that
 * direction.
 */
package com.obrevo.mobile.entity;

/**
 * 通信协议里可能会用到的关键词
 */
public enum CMDEnum {
    ReStartGame("RestartGame", "RestartGame", "重启云端游戏，修复启动游戏黑屏的问题"),
    ConsultAudioVideoState("ConsultState", "ServerState", "向gs查询音频麦克风/视频摄像头状态"),
    TransUseProtobuf("intercept_app", "intercept_app", "告诉gs，数据互通使用protobuf协议"),
    /**
     * Here callCmd is empty, so this entry has only a result name. SetVideoEncoderMode below is
     * the reverse, with only a call name.
     */
    JankAndBigJank("", "JankAndBigJank", "每秒汇报一次jank和bigjank"),
    JankAndBigJankEx("", "JankAndBigJankEx", "一次网络会话结束前汇报一次"),
    UDPRateStatistics("", "UDPRateStatistics", "UDP流量统计"),
    SetVideoEncoderMode("SetVideoEncoderMode", "", "服务端编码器模式切换"),
    x86GameRestart("", "GameRestart", "x86GS拉起游戏时给的消息"),
    CAMERA_CMD("SetCameraParameters", "CAMERA_STATUS", "gs上报camera的状态"),
    /**
     * The two names differ here: DeviceData is the call name and DeviceStatus the result name.
     */
    DeviceStatus("DeviceData", "DeviceStatus", "GS与SDK互通"),
    SetDPI("SetDPI", "", "根据手机设备DPI设置云端arm机器的DPI"),
    LocalIm("LocalIm", "", "设置当前app是否使用本地输入法（是的话则gs不会使用云端板卡上的输入法，使用一个mock输入法）"),
    GSServerVersion("", "GSServerVersion", "接收来自gs侧的版本号"),
    ReSize("ResizeTexture", "ResizeTexture", "超分resize"),
    SuperResolutionInfo("", "SuperResolutionInfo", "超分结果： arg: 0:失败 1:成功 arg1:超分平均耗时 arg2:超分成功帧数（上报条件：超分开关打开或者有超分数据）"),
    RenderInfo("", "RenderInfo", "渲染数据 arg格式：渲染帧数-渲染耗时-转码帧数-转码耗时"),
    DecodecInfo("", "DecodecInfo", "解码数据 arg:解码帧数 arg1:解码耗时"),
    ResolutionChanged("", "ResolutionChanged", "解码分辨率 arg: widthxheight, arg1:colorFormart类型"),
    SuperResolutionStatus("", "SuperResolutionStatus", "超分状态，arg 0:连续20次超分失败，超分成功不上报"),
    initOpenGlError("", "initOpenGlError", "底层初始化opengl失败，会断开连接，执行重连，同时需要转为java解码"),
    SuperResolutionSwitch("SuperResolutionSwitch", "", "超分开关"),
    InitCodecType("InitCodecType", "", "调度串中的解码类型,参数为arg1"),
    /**
     * Lookups must use callCmd exactly as it is spelled here.
     */
    RequestIFrame("ReauestIFrame", "", "某些情况下主动请求i帧"),
    SetSendMouseTime("SendMouseTime", "", "修改事件发送间隔"),
    DropFrameStatistics("", "DropFrameStatistics", "连续I帧收不到认为网络堵塞,进行打点上报"),
    SDK_UPLOAD_FILE("DOWNLOAD_FILE", "DOWNLOAD_FILE", "");


    /**
     * 部分CMD命令可能具有callCmd和resultCmd相同的情况，请先判断当前命令的来源。
     */
    CMDEnum(String callCmd, String resultCmd, String desc) {
        this.callCmd = callCmd;
        this.resultCmd = resultCmd;
        this.desc = desc;
    }

    public String callCmd;  //调用的cmd命名
    public String resultCmd;  //回调的cmd命名
    public String desc;  //告诉谁，什么用途，顺带描述一下上报时机
}
