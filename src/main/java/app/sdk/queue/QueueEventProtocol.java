/*
 * Contract for delivering queue status events, paired with a Context, to an app-side sink; TAG is
 * a shared log tag.
 */
package app.sdk.queue;

import android.content.Context;

import com.obrevo.entities.QueueEventEntity;

public interface QueueEventProtocol {
    String TAG = "GameQueueEventProtocol";

    void onQueueEvent(Context context, QueueEventEntity eventEntity);
}
