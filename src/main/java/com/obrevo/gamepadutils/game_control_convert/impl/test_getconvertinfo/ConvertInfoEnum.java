/*
 * Pairs each selectable conversion preset with a display label, equal to the constant's own
 * identifier, and one handler instance. Each handler is created once when the enum initializes and
 * is shared by every user of that constant.
 */
package com.obrevo.gamepadutils.game_control_convert.impl.test_getconvertinfo;

import app.convert.EmptyConvertHandler;
import app.convert.RightStickArrowConvert;
import app.convert.RightStickMousePositionConvert;
import app.convert.RightStickMouseCursorConvert;
import app.convert.GamePadKeyMapConvert;
import app.convert.LeftStickArrowConvert;
import app.convert.LeftStickMousePositionConvert;
import app.convert.LeftStickMouseCursorConvert;
import app.convert.GamePadToSpaceConvert;

import com.obrevo.gamepadutils.game_control_convert.GameControl;

public enum ConvertInfoEnum {
    不做转换("不做转换",new EmptyConvertHandler()),
    死亡细胞("死亡细胞",new GamePadToSpaceConvert()),
    合金弹头("合金弹头",new GamePadKeyMapConvert()),

    左摇杆转方向键("左摇杆转方向键",new LeftStickArrowConvert()),
    右摇杆转方向键("右摇杆转方向键",new RightStickArrowConvert()),

    左摇杆转鼠标光标("左摇杆转鼠标光标",new LeftStickMouseCursorConvert()),
    右摇杆转鼠标光标("右摇杆转鼠标光标",new RightStickMouseCursorConvert()),
    左摇杆转鼠标位置("左摇杆转鼠标位置",new LeftStickMousePositionConvert()),
    右摇杆转鼠标位置("右摇杆转鼠标位置",new RightStickMousePositionConvert());

    public String name;
    /**
     * A public mutable field, so reassigning it changes the handler for everyone who reads this
     * constant.
     */
    public GameControl.ConvertInfoProtocol mConvertInfoProtocol;
    ConvertInfoEnum(String name, GameControl.ConvertInfoProtocol mConvertInfoProtocol) {
        this.name = name;
        this.mConvertInfoProtocol = mConvertInfoProtocol;
    }
}
