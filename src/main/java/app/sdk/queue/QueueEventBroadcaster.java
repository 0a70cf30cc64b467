/*
 * Turns each queue event into a local broadcast that carries both the numeric status and the whole
 * entity serialized as JSON.
 */
package app.sdk.queue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.obrevo.entities.QueueEventEntity;

public class QueueEventBroadcaster implements QueueEventProtocol {

    @Override
    public void onQueueEvent(Context context, QueueEventEntity event) {
        Bundle bundle = new Bundle();
        // Receivers can branch on queue_state without parsing, and read queue_message when they
        // need the other fields.
        bundle.putInt("queue_state", event.getQueueStatus());
        String json = JSON.toJSONString(event);
        bundle.putString("queue_message", json);
        Intent intent = new Intent("queue_action");
        intent.putExtras(bundle);
        // LocalBroadcastManager delivers it inside this app process to receivers registered for
        // queue_action.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
