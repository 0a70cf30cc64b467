/*
 * Offers a worker described by a Bundle.
 */
package app.sdk.api;

import android.os.Bundle;

public interface WorkerOfferer {

    void offerWorker(Bundle offerBundle);
}
