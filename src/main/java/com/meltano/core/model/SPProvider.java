/*
 * Groups a provider's id and name with its own MOReaderInfo and SPHandlerInfo and a phone pattern;
 * every member just stores or returns a value.
 */
package com.meltano.core.model;

public class SPProvider {

  private String providerID;

  private String providerName;

  private MOReaderInfo moreader;

  private SPHandlerInfo handlerInfo;

  /**
   * Kept as raw text; this class neither compiles nor checks it.
   */
  private String phonepattern;
  
  public SPProvider() {
    
  }

  public static void main(String[] args) {
    SPProvider spProvider = new SPProvider();
  }

  public String getProviderID() {
    return providerID;
  }

  public String getProviderName() {
    return providerName;
  }

  public MOReaderInfo getMoreader() {
    return moreader;
  }

  public SPHandlerInfo getHandlerInfo() {
    return handlerInfo;
  }

  public void setProviderID(String providerID) {
    this.providerID = providerID;
  }

  public void setProviderName(String providerName) {
    this.providerName = providerName;
  }

  public void setMoreader(MOReaderInfo moreader) {
    this.moreader = moreader;
  }

  public void setHandlerInfo(SPHandlerInfo handlerInfo) {
    this.handlerInfo = handlerInfo;
  }

  public String getPhonepattern() {
    return phonepattern;
  }

  public void setPhonepattern(String phonepattern) {
    this.phonepattern = phonepattern;
  }

}
