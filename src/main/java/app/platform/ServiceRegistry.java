/*
 * Keeps one shared registry that maps a name derived from a class to a service object, and sorts
 * each registered object into three lists by the interfaces it implements. registerService stores
 * the object and adds it to each matching list; unRegisterService removes the map entry and that
 * object from all three lists. The static getters return the live lists held by mInstance, not
 * copies, and nothing here synchronizes access.
 */
package app.platform;

import app.sdk.api.ActivityLifecycleListener;
import app.sdk.api.GameSessionListener;

import com.obrevo.protocol.impl.ResetDataProtocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ServiceRegistry {


    /**
     * Keys come from com.calbetra.agileplugin.redirect.Class.getName on the registering class, so
     * registering the same class again replaces the map value.
     */
    public HashMap<String, Object> mServices;
    public List<ResetDataProtocol> resetDataProtocols;
    public List<ActivityLifecycleListener> lifecycleListeners;
    public List<GameSessionListener> dataListeners;

    public static ServiceRegistry mInstance = new ServiceRegistry();

    public ServiceRegistry() {
        mServices = new HashMap<>(12);
        resetDataProtocols = new ArrayList<>(12);
        lifecycleListeners = new ArrayList<>(12);
        dataListeners = new ArrayList<>(12);
    }

    public static List<ActivityLifecycleListener> getLifecycleListeners() {
        return mInstance.lifecycleListeners;
    }

    public static List<GameSessionListener> getDataListeners() {
        return mInstance.dataListeners;
    }

    public static List<ResetDataProtocol> getResetDataProtocols() {
        return mInstance.resetDataProtocols;
    }


    /**
     * Returns null both when no entry exists and when null was stored; the cast is unchecked, so
     * an object of another type fails only where the caller uses it as T.
     */
    public static <T> T getService(Class<T> cls) {

        String s = com.calbetra.agileplugin.redirect.Class.getName(cls);

        return mInstance.mServices.containsKey(s) ? (T) mInstance.mServices.get(s) : null;
    }

    public static boolean registerService(Class clazz, Object t) {


        mInstance.mServices.put(com.calbetra.agileplugin.redirect.Class.getName(clazz), t);


        // The three checks are independent, so an object implementing two or three of these
        // interfaces joins each matching list.
        if (t instanceof ResetDataProtocol) {

            mInstance.resetDataProtocols.add((ResetDataProtocol) t);
        }
        if(t instanceof GameSessionListener)
        {
            mInstance.dataListeners.add((GameSessionListener) t);
        }
        if (t instanceof ActivityLifecycleListener) {
            mInstance.lifecycleListeners.add((ActivityLifecycleListener) t);
        }
        return true;
    }



    /**
     * Removes the map entry and takes the object out of every list it joined.
     */
    public static void unRegisterService(Class clazz) {

        String s = com.calbetra.agileplugin.redirect.Class.getName(clazz);

        if (mInstance.mServices.size() > 0) {

            if (mInstance.mServices.containsKey(s)) {

                Object t = mInstance.mServices.remove(s);
                // removeAll with a singleton drops every element equal to t, so copies added by
                // registering the same object more than once all go.
                mInstance.resetDataProtocols.removeAll(Collections.singleton(t));
                mInstance.dataListeners.removeAll(Collections.singleton(t));
                mInstance.lifecycleListeners.removeAll(Collections.singleton(t));
            }
        }
    }

}
