/*
 * Handles queue events by only writing a warning under the protocol's TAG; the event itself goes
 * nowhere.
 */
package app.sdk.queue;

import android.content.Context;
import android.util.Log;

import com.obrevo.entities.QueueEventEntity;

@Deprecated
public class LegacyQueueEventLogger implements QueueEventProtocol {
    @Override
    public void onQueueEvent(Context context, QueueEventEntity event) {
        Log.w(TAG, "废弃EventBus,s使用GameQueueEventBroadcastImpl发送排队信息");
    }
}
