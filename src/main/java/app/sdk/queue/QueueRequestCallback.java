/*
 * Interprets each queue-service response for a QueueManager and drives its polling loop. succes
 * reads the numeric code: 200 stops polling, saves the data's sdkMsg under SDKMSG and reports
 * status 1; 4000 posts tokenRefreshTask again and reports seat number, queue length and status,
 * cancelling that post when the status is 3; every other code stops polling and reports status 3
 * with the server's msg. error forwards to the wrapped listener, reschedules polling and reports
 * status 3.
 */
package app.sdk.queue;

import app.sdk.core.GameService;

import com.obrevo.entities.QueueEventEntity;
import com.obrevo.game.callback.ResutCallBackListener;

import org.json.JSONException;
import org.json.JSONObject;

public class QueueRequestCallback implements ResutCallBackListener {
    public final QueueManager manager;
    public final ResutCallBackListener listener;

    public QueueRequestCallback(QueueManager manager, ResutCallBackListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void succes(String body) {
        // The wrapped listener is not called in this method; a JSONException anywhere is printed,
        // and no event is sent.
        try {
            JSONObject jSONObject = new JSONObject(body);
            int code = jSONObject.getInt("code");
            if (code == 200) {
                // Polling is cancelled before data is parsed, so it stays stopped even if sdkMsg
                // is missing.
                manager.handler.
                        removeCallbacks(manager.tokenRefreshTask);
                String dataBody = jSONObject.
                        getString("data");
                // data is read as a string and parsed again, so it must hold JSON text that
                // contains sdkMsg.
                String jsonStr = new JSONObject(dataBody).
                        getString("sdkMsg");
                manager.prefs.
                        edit().putString("SDKMSG", jsonStr).
                        commit();
                QueueEventEntity eventEntity = new QueueEventEntity();
                eventEntity.setQueueStatus(1);
                eventEntity.setMessage(jsonStr);
                manager.eventProtocol.
                        onQueueEvent(manager.context,
                                eventEntity);
                return;
            }

            if (code == 4000) {
                // The next poll is posted before the data fields are read, so a malformed data
                // object still leaves it scheduled.
                manager.
                        handler.
                        postDelayed(manager.tokenRefreshTask, GameService.connectTimeoutMs);
                String dataBody =
                        jSONObject.
                                getString("data");
                JSONObject dataEntity = new JSONObject(dataBody);
                String seatNo = dataEntity.getString("seatNo");
                String quelen =
                        dataEntity.getString("queuingSize");
                int queueStatus = dataEntity.getInt("queueStatus");
                // Status 3 cancels the post made above and ends polling. Example: data
                // {"seatNo":"5","queuingSize":"12","queueStatus":2} keeps the next poll and
                // reports seat 5, queue size 12, status 2.
                if (queueStatus ==
                        3) {
                    manager.handler.removeCallbacks(manager.tokenRefreshTask);
                    QueueEventEntity eventEntity = new QueueEventEntity();
                    eventEntity.setQueueStatus(3);
                    eventEntity.setMessage("用户排队超时");
                    manager.eventProtocol.
                            onQueueEvent(manager.context,
                                    eventEntity);
                } else {
                    QueueEventEntity eventEntity = new QueueEventEntity();
                    eventEntity.setSeatNo(seatNo);
                    eventEntity.setQueuingSize(quelen);
                    eventEntity.setQueueStatus(queueStatus);
                    manager.eventProtocol.
                            onQueueEvent(manager.context,
                                    eventEntity);
                }
                return;
            }
            // Codes 5101 and 5102 skip this branch, but the code after it does the same thing:
            // cancel polling and report status 3 with msg.
            if (code != 5102 && code != 5101) {
                manager.handler.
                        removeCallbacks(manager.tokenRefreshTask);
                String msg = jSONObject.get("msg").toString();
                QueueEventEntity eventEntity = new QueueEventEntity();
                eventEntity.setQueueStatus(3);
                eventEntity.setMessage(msg);
                manager.eventProtocol.
                        onQueueEvent(manager.context,
                                eventEntity);
                return;
            }
            manager.handler.
                    removeCallbacks(manager.tokenRefreshTask);
            String msg = jSONObject.get("msg").toString();
            QueueEventEntity eventEntity = new QueueEventEntity();
            eventEntity.setQueueStatus(3);
            eventEntity.setMessage(msg);
            manager.eventProtocol.
                    onQueueEvent(manager.context,
                            eventEntity);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    @Override
    public void error(int code, String msg) {
        // The listener hears of the error first; then the manager schedules another poll, creating
        // its handler again if it was released, and the app gets a status 3 event with an
        // automatic-retry notice.
        listener.error(code, msg);
        QueueManager.scheduleTokenRefresh(manager);
        QueueEventEntity eventEntity = new QueueEventEntity();
        eventEntity.setQueueStatus(3);
        eventEntity.setMessage("请求接口异常,稍后自动重试！");
        manager.eventProtocol.
                onQueueEvent(manager.context,
                        eventEntity);
    }
}
