package app.platform;

/**
 * Reports input commands that InputCommandBuilder failed to serialize, as often as
 * ProtobufReportFilter lets through.
 */
public class CommandSerializeFailHandler extends ProtobufSerializeFailHandler {

    public CommandSerializeFailHandler(PlatformSdk sdk) {
        super(sdk, "InputCommandBuilder");
    }
}
