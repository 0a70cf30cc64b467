/*
 * Wraps a bridge-side load-result listener so it can be handed to the SDK, which takes its own
 * listener type. Both callbacks pass their arguments on unchanged, and are dropped while the
 * wrapped listener is null.
 */
package wlcg.adapter;

import com.obrevo.model.OnLoadResultListener;

import java.util.List;

public class LoadResultAdapter implements OnLoadResultListener {

    public com.eldanex.bridge.listener.OnLoadResultListener listener;

    public LoadResultAdapter(com.eldanex.bridge.listener.OnLoadResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        if (listener != null) {
            this.listener.onFailure(errCode, errMsg);
        }
    }

    @Override
    public <T> void onSuccess(String s, List<T> list) {
        if (listener != null) {
            this.listener.onSuccess(s, list);
        }
    }
}
