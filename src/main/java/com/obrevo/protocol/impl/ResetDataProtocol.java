package com.obrevo.protocol.impl;

/**
 * desc  : 用于重置数据
 */
public interface ResetDataProtocol {
    /**
     * 重置数据
     */
    void resetData();
}
