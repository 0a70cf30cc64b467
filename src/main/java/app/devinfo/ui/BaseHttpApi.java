package app.devinfo.ui;

/**
 * Common type of the SDK's HTTP APIs; SdkHttpApi, registered in ServiceRegistry, declares the
 * requests.
 */
public interface BaseHttpApi {
}
