/*
 * Static entry point to the SPServiceConfigure singleton: it returns the configuration, provider
 * names looked up by provider ID, and the subscribe handler. stopListener is the only instance
 * method.
 */
package com.meltano.core;

import com.meltano.core.handle.SPServiceConfigure;
import com.meltano.core.model.SPProvider;

import org.apache.log4j.Logger;

public class SPManager {

  private static Logger log = Logger.getLogger(SPManager.class);
  
  public static SPServiceConfigure getSPServiceConfigure() {
    return SPServiceConfigure.getInstance();
  }
  
  public void stopListener(){
    SPServiceConfigure.getInstance().stopListener();
  }
  
  public static String getProviderName(String providerID) {
    return ((SPProvider)(getSPServiceConfigure().getProviders().get(providerID))).getProviderName();
  }
  
  public static SPSubscribeHandler getSPSubscribeHandler() {
    return getSPServiceConfigure().getSubscribeHandler();
  }
  
}
