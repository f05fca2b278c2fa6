/*
 * Uses every hook of AbstractHandler unchanged, and main only creates one instance.
 */
package com.meltano.mobile;

public class DefaultHandler extends AbstractHandler{

  public DefaultHandler() {}
  public static void main(String args[]) {
  	new DefaultHandler();
  }
}
