/*
 * Adapts load-result callbacks to a second listener type of the same shape, passing each failure
 * or success on unchanged, or dropping it when no listener is set.
 */
package app.listener.bridge;

import com.obrevo.model.OnLoadResultListener;

import java.util.List;

public class LoadResultForwarder implements OnLoadResultListener {

    public com.eldanex.bridge.listener.OnLoadResultListener listener;

    public LoadResultForwarder(com.eldanex.bridge.listener.OnLoadResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int code, String msg) {
        if (this.listener != null) {
            this.listener.onFailure(code,msg);
        }
    }

    @Override
    public <T> void onSuccess(String msg, List<T> list) {
        if (this.listener !=null){
            this.listener.onSuccess(msg,list);
        }
    }
}
