package app.platform;

import app.devinfo.ui.CommonUtils;
import app.sdk.api.ProtobufReportFilter;

import com.obrevo.entities.WLCGGameConstants;
import com.obrevo.mobile.entity.ProtobufSerializEnum;
import com.obrevo.mobile.protocol.ProtobufSerializeFailListener;

/**
 * Reports input commands that InputCommandBuilder failed to serialize, as often as
 * ProtobufReportFilter lets through.
 */
public class CommandSerializeFailHandler implements ProtobufSerializeFailListener {

    public final PlatformSdk sdk;

    public CommandSerializeFailHandler(PlatformSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void happenFailed(ProtobufSerializEnum failEnum, Exception e) {
        ProtobufReportFilter filter = ServiceRegistry.getService(ProtobufReportFilter.class);
        if (filter == null || filter.canReport(failEnum)) {
            sdk.reportSdkInfo2(WLCGGameConstants.ErrorCode.protobuf_serialize_fail,
                    "InputCommandBuilder " + failEnum.getDesc() + ":" + CommonUtils.getStackTraceString(e));
        }
    }
}
