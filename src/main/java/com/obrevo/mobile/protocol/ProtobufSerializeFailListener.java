/*
 * Callback that receives the failure kind and the exception when protobuf serialization fails.
 */
package com.obrevo.mobile.protocol;

import com.obrevo.mobile.entity.ProtobufSerializEnum;

public interface ProtobufSerializeFailListener {
    public void happenFailed(ProtobufSerializEnum failEnum,Exception e);
}
