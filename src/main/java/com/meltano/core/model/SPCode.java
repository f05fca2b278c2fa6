/*
 * Holds a code string together with a provider string through plain getters and setters, with no
 * checks or derived values.
 */
package com.meltano.core.model;

public class SPCode {
  
  private String sp_code;
  private String provider;

  public SPCode() {
    
  }
  
  public static void main(String[] args) {
      SPCode spCode1 = new SPCode();
    }


  public String getProvider() {
    return provider;
  }

  public String getSp_code() {
    return sp_code;
  }

  public void setProvider(String provider) {
    this.provider = provider;
  }

  public void setSp_code(String sp_code) {
    this.sp_code = sp_code;
  }

}
