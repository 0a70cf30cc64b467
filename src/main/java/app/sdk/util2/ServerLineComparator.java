/*
 * Orders server lines by ascending ping result: pings 40 and 25 compare as 15, so sorting places
 * the 25 line first.
 */
package app.sdk.util2;

import com.obrevo.entities.ServerLineEntity;

import java.util.Comparator;

public class ServerLineComparator implements Comparator<ServerLineEntity> {

    public final WLCGAdapter adapter;

    public ServerLineComparator(WLCGAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(ServerLineEntity o1, ServerLineEntity o2) {
        return o1.getPingResult() - o2.getPingResult();
    }
}
