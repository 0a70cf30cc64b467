/*
 * Builds one SDK report for each serialize failure, prefixed with a source name. The public
 * constructor fixes that name, and the protected one lets subclasses supply their own.
 */
package app.platform;

import app.devinfo.ui.CommonUtils;
import app.sdk.api.ProtobufReportFilter;

import com.obrevo.entities.WLCGGameConstants;
import com.obrevo.mobile.entity.ProtobufSerializEnum;
import com.obrevo.mobile.protocol.ProtobufSerializeFailListener;

/**
 * Reports input commands that InputEncoder failed to serialize, as often as
 * ProtobufReportFilter lets through.
 */
public class ProtobufSerializeFailHandler implements ProtobufSerializeFailListener {

    public final PlatformSdk sdk;
    private final String source;

    public ProtobufSerializeFailHandler(PlatformSdk sdk) {
        this(sdk, "InputEncoder");
    }

    protected ProtobufSerializeFailHandler(PlatformSdk sdk, String source) {
        this.sdk = sdk;
        this.source = source;
    }

    @Override
    public void happenFailed(ProtobufSerializEnum failEnum, Exception e) {
        ProtobufReportFilter filter = ServiceRegistry.getService(ProtobufReportFilter.class);
        // With no ProtobufReportFilter registered, every failure is reported. A registered filter
        // decides separately for each failEnum.
        if (filter == null || filter.canReport(failEnum)) {
            sdk.reportSdkInfo2(WLCGGameConstants.ErrorCode.protobuf_serialize_fail,
                    source + " " + failEnum.getDesc() + ":" + CommonUtils.getStackTraceString(e));
        }
    }
}
