/*
 * Callback interface through which game-session events reach the host: raw game data, cursor
 * position and shape, gamepad vibration and connection events, start status and errors, and
 * statistics text. Each event arrives as a separate method call on the implementation.
 */
package com.obrevo.mobile.game;

public interface GameListener {
  void onGameData(byte[] data);
  void onGameDataWithKey(String key, byte[] data);
  /*所有事件都是通过此接口发送出来*/
  void onCursorPos(int x,int y);

  void startGameScreen();
  void OnGamePadVibration(int gamepadid, int lowFrequencyRumble, int highFrequencyRumble);
  void showConfigView();

  void startGameInfo(int erroredCode, String erroredMsg);
  void startGameError(int erroredCode,String erroredMsg);
  void videoCodecError(String errorCode);
  /**
   *
   * 光标信息
   * @param cursorType 类型
   * @param cursorDataJsonString 光标信息json {"display_name": "opengl/hud",  "display_type": "movicam",   "cursor_resource": "test.cur",   "cursor_wshift": 20,   "cursor_hshift": 20,   "cursor_width": 64,   "cursor_height": 64,   "cursor_source": "LeftButtonDown"}
   * @param w 光标宽度
   */
  void onCursorData(int cursorType, String cursorDataJsonString, int w);
  /**
   * This overload takes the whole cursor description as one JSON string, instead of a type, a JSON
   * string and a width.
   */
  void onCursorData(String cursorDataJson);

  void showGameStatisticsData(String statisticsData);

  /*gamepad*/
  void onPhysicsGamepadNone(String msg);
  void onGamePadSwitchMouse(boolean switchMouse,String msg);
  void onVirtualConnect(int devicesId, String deviceName, String socketAddress);
  void onVirtualDisConnect(int devicesId, String deviceName, String socketAddress);
  void onVirtualGamePadOnkKey(int devicesId, int keyCode, int keyAction);
  void onVirtualGamePadAxisEvent(int devicesId, int axisLXLY, int axisRXRY, int axisLTRT);
}
