/*
 * Extends ActivityLifecycleListener without adding methods of its own.
 */
package app.sdk.api;

public interface LifecycleDelegate extends ActivityLifecycleListener {


}
