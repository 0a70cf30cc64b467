/*
 * Process-wide registry that maps a class's name, obtained through the redirect Class.getName
 * helper, to an implementation object. Register, look up and unregister all go through the single
 * static instance.
 */
package com.obrevo.mobile.protocol;

import java.util.HashMap;

public class GameLibProtocolService {
  public static GameLibProtocolService mInstance = new GameLibProtocolService();
  public HashMap<String, Object> mServices = new HashMap<>(12);

  public static <T> T getService(Class<T> serviceInterface) {
    String className = com.calbetra.agileplugin.redirect.Class.getName(serviceInterface);
    // The cast is unchecked, so a wrong implementation type surfaces as a ClassCastException at
    // the caller's assignment and not here. An unregistered interface returns null.
    return (mInstance.mServices.containsKey(className) ? (T)mInstance.mServices.get(className) :  null);
  }

  public static boolean registerService(Class protocolInterface, Object impl) {
    // Registering the same interface again replaces the earlier implementation.
    mInstance.mServices.put(com.calbetra.agileplugin.redirect.Class.getName(protocolInterface),impl);
    return  true;
  }

  public static void unRegisterService(Class protocolInterface) {
    String className = com.calbetra.agileplugin.redirect.Class.getName(protocolInterface);
    if(mInstance.mServices.size()>0 && mInstance.mServices.containsKey(className)) {
      mInstance.mServices.remove(className);
    }
  }

}
