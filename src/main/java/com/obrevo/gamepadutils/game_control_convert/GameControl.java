/*
 * Holds the shared pieces of gamepad input conversion: callback interfaces for converters and
 * listeners, enums that name the stick and key conversion kinds, and a static classifier that maps
 * a stick's x/y values to one of eight directions or none. The classifier first rejects points
 * inside a circular dead zone. It then sorts the remaining points into sectors using the arc
 * tangent of x over y together with the signs of x and y. All members are static or nested types,
 * so callers use them without an instance.
 */
package com.obrevo.gamepadutils.game_control_convert;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obrevo.entities.JoyEntity;
import com.obrevo.entities.WLCGGamePadInfo;
import com.obrevo.game.log.LogUtils;
import com.eldanex.storage.TAGUtils;

public class GameControl {
    /**
     * 发送转换信息用的
     * */
    public interface ConvertInfoProtocol{
        /**
         * 发送转换信息用的
         * @param key 转换信息起的名字
         * @param info 转换信息内容
         * */
        void notifyConvertInfo(String key,String info);
    }

    /**
    * 摇杆转换类型
    * */
    public enum JoyTypeEnum{
        CONVERT_NOT(0,"不做转换"),// 不做转换
        CONVERT_TO_DIRECTION(1,"转换为方向键(八个方向)"),// 转换为方向键(八个方向)
        CONVERT_TO_MOUSE_CURSOR(2,"转为鼠标指针"),// 转为鼠标指针
        CONVERT_TO_MOUSE_POSITION(3,"转为鼠标位置");// 转为鼠标位置
        public int value;
        public String name;
        JoyTypeEnum(int value, String name) {
            this.value = value;
            this.name = name;
        }

        /**
         * Finds the constant by its numeric code with a linear scan, and returns CONVERT_NOT
         * rather than null for any code other than 0 to 3; for example, 7 yields CONVERT_NOT.
         */
        public static JoyTypeEnum getJoyTypeEnum(int value){
            for(JoyTypeEnum  type:JoyTypeEnum.values()){
                if(type.value == value){
                    return type;
                }
            }
            return CONVERT_NOT;
        }

        @Override
        public String toString() {
            return "JoyTypeEnum{" +
                    "value=" + value +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * 转换类型
     * */
    public enum ConvertTypeEnum {
        KEYBOARD_GAMEPADKEY("键盘按键转手柄按键"),
        KEYBOARD_GAMEPADJOYSTICK("键盘按键转手柄摇杆"),
        GAMEPADKEY_KEYBOARD("手柄按键转键盘按键"),
        GAMEPADJOYSTICK_KEYBOARD("手柄摇杆转键盘按键");

        public String name;
        ConvertTypeEnum(String name) {
            this.name = name;
        }
    }

    /**
     * calculateDirection divides its angle by this and truncates toward zero, so an angle of 90
     * gives sector index 2 and an angle of 180 gives 4.
     */
    public static final int SECTOR_ANGLE = 45;  // 分割的角度
    /**
     * Compared against the raw distance from the origin, so inputs must use the same scale;
     * (10000, 10000) lies about 14142 from the origin and yields NO.
     */
    public static final int DEAD_ZONE_RADIUS = 20000; // 死区半径 20000

    /***
     * 手柄事件监听器
     * */
    public interface GamePadEventListener {
        void onGenericMotionEvent(MotionEvent event);

        void onKeyDown(int keyCode, KeyEvent event);

        void onKeyUp(int keyCode, KeyEvent event);

        void onMessage(String msg);

        void setConvertType(int type);

        int getConvertType();
    }


    public interface JoyKeyHandler {
        /**
         * 摇杆是否满足转换条件
         * 
         * @param joyEntity
         * @param gamePadInfo
         */
        boolean isJoyConverted(JoyEntity joyEntity, WLCGGamePadInfo gamePadInfo);

        /**
         * 摇杆是否满足松开条件
         * 
         * @param joyEntity
         * @param gamePadInfo
         * @return
         */
        boolean isJoyReleased(JoyEntity joyEntity, WLCGGamePadInfo gamePadInfo);

        /**
         * 是否满足触发按键操作
         * 
         * @param leftKeyXDirection : 按键AXIS_HAT_X 向量
         * @param leftKeyYDirection : 按键AXIS_HAT_Y 向量
         * @return
         */
        boolean isAxisConverted(int leftKeyXDirection, int leftKeyYDirection);

        /**
         * 按键是否满足转换条件
         * 
         * @param keyCode
         * @return
         */
        boolean isKeyConverted(int keyCode);

        /**
         * 按键是否满足松开条件
         * 
         * @param keyCode
         * @return
         */
        boolean isKeyReleased(int keyCode);
    }

    /**
     * 获取移动方向，传入x y轴的坐标值，返回对应的方向
     * */
    public static DirectionAngleEnum calculateDirection(float xStickDirection,
                                                            float yStickDirection) {
        //摇杆偏离中心点的距离
        double circleRound = Math.sqrt(Math.pow(xStickDirection, 2) + Math.pow(yStickDirection, 2));
        LogUtils.d(TAGUtils.buildLogTAG("ANGLE"), "x="+xStickDirection+" y="+yStickDirection + " circleRound="+circleRound);
        // When both inputs are zero the call also returns here, so the division below never sees
        // 0/0.
        if(circleRound < DEAD_ZONE_RADIUS){
            return DirectionAngleEnum.NO;
        }
        // Float division by y == 0 gives plus or minus infinity, whose arc tangent is ±π/2. A
        // purely sideways push therefore reaches index ±4 and returns RIGHT or LEFT.
        double atan = Math.atan(xStickDirection / yStickDirection);
        // The arc tangent lies between -π/2 and π/2, so this angle lies between -180 and 180; for
        // x == y the atan is π/4 and the angle is 90.
        double angle = atan * 360 / Math.PI;
        // 按45度划分区域
        int index = (int) (angle / SECTOR_ANGLE);
        LogUtils.d(TAGUtils.buildLogTAG("ANGLE"), " atan=" + atan + " angle=" + angle + " index=" + index);
        // A positive angle means x and y share a sign. For example, (30000, 30000) gives angle 90
        // and index 2, so RIGHT_UP, while (-30000, -30000) gives the same index and LEFT_DOWN.
        if(angle > 0){
            if(xStickDirection > 0){
                if(index == 0) return DirectionAngleEnum.UP;
                if(index == 1 || index == 2) return DirectionAngleEnum.RIGHT_UP;
                return DirectionAngleEnum.RIGHT;
            }
            if(index == 0) return DirectionAngleEnum.DOWN;
            if(index == 1 || index == 2) return DirectionAngleEnum.LEFT_DOWN;
            return DirectionAngleEnum.LEFT;
        }else{
            //夹角不为正
            index = Math.abs(index);
            // Here x and y have opposite signs, or x is 0, and the index has become the magnitude
            // of the negative truncated value. For example, (30000, -30000) gives angle -90 and
            // index 2, so RIGHT_DOWN.
            if(xStickDirection > 0){
                if(index == 0) return DirectionAngleEnum.DOWN;
                if(index == 1 || index == 2) return DirectionAngleEnum.RIGHT_DOWN;
                return DirectionAngleEnum.RIGHT;
            }
            // With x == 0 the angle is 0, so only the sign of y separates UP from DOWN; (0,
            // -30000) returns DOWN.
            if(index == 0) return yStickDirection < 0 ? DirectionAngleEnum.DOWN : DirectionAngleEnum.UP;
            if(index == 1 || index == 2) return DirectionAngleEnum.LEFT_UP;
            return DirectionAngleEnum.LEFT;
        }
    }

    public enum DirectionAngleEnum{
        NO("不做处理"),
        RIGHT("右键"),
        RIGHT_DOWN("右下键"),
        DOWN("下键"),
        LEFT_DOWN("左下键"),
        LEFT("左键"),
        LEFT_UP("左上键"),
        UP("上键"),
        RIGHT_UP("右上键");
        public String name;

        DirectionAngleEnum(String name) {
            this.name = name;
        }
    }



}
