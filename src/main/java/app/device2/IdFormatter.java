package app.device2;

/**
 * Request ids for the platform API: a UUID without its dashes.
 */
public class IdFormatter {

    public static String format(String uuid) {
        return uuid == null ? null : uuid.replace("-", "");
    }
}
