package com.obrevo.mobile.entity;

import com.obrevo.entities.WLCGGamePadInfo;

/**
 * The game library's name for a gamepad slot (GamePadKeyUtil.gamePads); same state as WLCGGamePadInfo.
 */
public class GamePadInfo extends WLCGGamePadInfo {
}
