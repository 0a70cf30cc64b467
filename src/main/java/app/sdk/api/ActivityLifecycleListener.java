/*
 * Callbacks for an activity's pause, resume, start and stop events.
 */
package app.sdk.api;

public interface ActivityLifecycleListener {

    void onPause() ;

    void onResume() ;

    void onStart() ;

    void onStop() ;
}
