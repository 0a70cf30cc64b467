/*
 * Defines integer codes for input events sent to the remote side: mouse actions, remote-control
 * keys, touch states, gamepad keys and axes, custom key actions, sensor types and a scale ratio.
 * Values are compared only by identity. Groups can share a number, for example REMOTE_CONTROL_MENU
 * and TOUCH_POINT_DOWN are both 0, so a code only has meaning together with the field it travels
 * in.
 */
package com.obrevo.mobile.entity;

public interface WLinkConstant {
  /*鼠标事件*/
  int MOUSE_MOVE = 0x2001;        //通知鼠标移动
  int MOUSE_LBUTTON = 0x2002;     //通知鼠标左键
  int MOUSE_RBUTTON = 0x2003;     //通知鼠标右键
  int MOUSE_MBUTTON = 0x2004;     //通知鼠标中键
  int MOUSE_MWHEELUP = 0x2005;    //通知鼠标滚轮向前
  int MOUSE_MWHEELDOWN = 0x2006;  //通知鼠标滚轮向后

  int REMOTE_CONTROL = 0x0301;    //远控器按键
  int REMOTE_CONTROL_MENU = 0x0000; //远控器菜单

  /**
   * Touch point states are small plain values, outside the 0x2000 and 0x3000 ranges used for event
   * types.
   */
  int TOUCH_POINT_DOWN = 0;
  int TOUCH_POINT_UP = 1;
  int TOUCH_HOVER = 7;

  //physics gamepad keycode
  int KEY_DPAD_UP= 0x012d;
  int KEY_DPAD_DOWN = 0x012e;
  int KEY_DPAD_LEFT = 0x012f;
  int KEY_DPAD_RIGHT = 0x0130;
  int KEY_DPAD_CENTER = 0x0131;
  int KEY_DPAD_BACK = 0x0132;
  int KEY_DPAD_MENU = 0x0133;
  //custom key
  int CUSTOM_KEY_DOWN = 0x2012;
  int CUSTOM_KEY_UP = 0x2013;
  int CUSTOM_KEY_MOVE = 0x2015;

  //physics gamepad event type
  int AXIS_LXLY = 0x2007; //LeftStick
  int AXIS_RXRY = 0x2008; //RightStick
  int AXIS_LT = 0x2009; //LeftTrigger
  int AXIS_RT = 0x2010; //RightTrigger
  int AXIS_HAT = 0x2011; //DPAD

  int GAME_CUSTOM_SENSOR_TYPE = 0x3100;     //增加传感器类型
  int GAME_KEEPALIVE_TYPE = 0x3000;
  int SENSOR_TYPE_GAME_ROTATION_VECTOR = 0x3016; //游戏旋转向量传感器的数据

  /**
   * Sensor codes are not listed in numeric order, so search the whole list for a number before
   * adding a new one.
   */
  int SENSOR_TYPE_UNKOWN = 0x3003;
  int SENSOR_TYPE_ACCELEROMETER = 0x3004;    //加速度计
  int SENSOR_TYPE_GYROSCOPE = 0x3001;        //陀螺仪

  int SENSOR_TYPE_ROTATION_VECTOR = 0x3002;  //旋转向量传感器的数据
  int SENSOR_TYPE_MAGNETIC_FIELD = 0x3005;      //磁场
  int SENSOR_TYPE_ORIENTATION = 0x3006;         //方位传感器的数据
  int SENSOR_TYPE_LIGHT = 0x3007;               //光线传感器数据
  int SENSOR_TYPE_PRESSURE = 0x3008;             //压力传感器
  int SENSOR_TYPE_TEMPERATURE = 0x3009;          //温度传感器
  int SENSOR_TYPE_PROXIMITY = 0x3010;            //接近数据传感器
  int SENSOR_TYPE_GRAVITY = 0x3011;              //重力数据
  int SENSOR_TYPE_LINEAR_ACCELERATION = 0x3012;  //线性加速度传感器数据
  int SENSOR_TYPE_RELATIVE_HUMIDITY = 0x3013;    //湿度传感器
  int SENSOR_TYPE_AMBIENT_TEMPERATURE = 0x3014;  //环境温度
  int SENSOR_TYPE_MAGNETIC_FIELD_UNCALIBRATED = 0x3015; //非校准磁
  int SENSOR_TYPE_GYROSCOPE_UNCALIBRATED = 0x3017; //非校准陀螺仪
  int SENSOR_TYPE_SIGNIFICANT_MOTION = 0x3018;   //有效运动传感器
  int SENSOR_TYPE_STEP_DETECTOR = 0x3019;        //步检测器传感器

  int SENSOR_TYPE_WRIST_TILT_GESTURE = 0x3027;   //手腕轻扫手势传感器
  int SENSOR_TYPE_DEVICE_ORIENTATION = 0x3028;   //在手机上，原始输出设备的方向内部传感器融合
  int SENSOR_TYPE_POSE_6DOF = 0x3029;//6自由度设备
  int SENSOR_TYPE_PICK_UP_GESTURE = 0x3026;
  int SENSOR_TYPE_GLANCE_GESTURE = 0x3025;
  int SENSOR_TYPE_WAKE_GESTURE = 0x3024;

  int SENSOR_TYPE_GEOMAGNETIC_ROTATION_VECTOR = 0x3021; //地磁向量传感器的数据
  int SENSOR_TYPE_HEART_RATE = 0x3022;       //心率功能传感器
  int SENSOR_TYPE_TILT_DETECTOR = 0x3023;
  int SENSOR_TYPE_STEP_COUNTER = 0x3020;     //计步器传感器
  int SENSOR_TYPE_STATIONARY_DETECT = 0x3030;
  int SENSOR_TYPE_MOTION_DETECT = 0x3031;
  int SENSOR_TYPE_HEART_BEAT = 0x3032;
  int SENSOR_TYPE_DYNAMIC_SENSOR_META = 0x3033;
  int SENSOR_TYPE_LOW_LATENCY_OFFBODY_DETECT = 0x3034;
  int SENSOR_TYPE_ACCELEROMETER_UNCALIBRATED = 0x3035;
  int SENSOR_TYPE_HINGE_ANGLE = 0x3036;

  int SENSOR_TYPE_PICOVR_SENSOR = 0x3037;

  int TYPE_SCALE_RATIO = 0x3038;

}
