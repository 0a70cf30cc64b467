/*
 * Orders server line entities by ascending ping result, so sorting a list with this comparator
 * puts the lowest-ping line first.
 */
package app.sdk.callback2;

import com.obrevo.entities.ServerLineEntity;

import java.util.Comparator;

/**
 * 排序从小到大
 */
public class PingComparator implements Comparator<ServerLineEntity> {
    public final WLCGAdapter adapter;

    public PingComparator(WLCGAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(ServerLineEntity lhs, ServerLineEntity rhs) {
        // Subtracts the right ping from the left one: pings 30 and 80 give -50, so the line with
        // 30 sorts ahead.
        return lhs.getPingResult() - rhs.getPingResult();
    }
}
