/*
 * Decides whether a given protobuf serialization type may be reported.
 */
package app.sdk.api;

import com.obrevo.mobile.entity.ProtobufSerializEnum;

public interface ProtobufReportFilter {

    boolean canReport(ProtobufSerializEnum serializEnum) ;

}
