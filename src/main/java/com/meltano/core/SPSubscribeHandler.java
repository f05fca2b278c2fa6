/*
 * Callback pair for subscribe and unsubscribe events, obtained through SPManager.
 */
package com.meltano.core;

import com.meltano.core.model.SPSubscribe;

public interface SPSubscribeHandler {
  
  public void subscribe(SPSubscribe spSubscribe);
  
  public void unsubscribe(SPSubscribe spSubscribe);
  
}
