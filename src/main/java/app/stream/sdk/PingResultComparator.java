/*
 * Orders server lines by ascending getPingResult through subtraction, so PingNodeCallback's sort
 * puts the lowest ping first.
 */
package app.stream.sdk;

import com.obrevo.entities.ServerLineEntity;

import java.util.Comparator;

public class PingResultComparator implements Comparator<ServerLineEntity> {

    public final PingNodeCallback this$1;

    public PingResultComparator(PingNodeCallback pingNodeCallback) {
        this.this$1 = pingNodeCallback;
    }

    @Override
    public int compare(ServerLineEntity x1, ServerLineEntity x2) {
        return x1.getPingResult() - x2.getPingResult();
    }
}
