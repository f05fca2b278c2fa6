/*
 * Holds handler thread settings, which default to 10 threads, a maximum of 100, a wait of 0 and a
 * sleep of 1000, plus the name of a default Handler class. getDefaulHandler builds that handler by
 * reflection on its first successful call and caches it. parent is read only to name the owner in
 * a log message.
 */
package com.meltano.core.model;

import com.meltano.core.Handler;

import org.apache.log4j.Logger;

public class SPHandlerInfo {
  private static Logger log = Logger.getLogger(SPHandlerInfo.class);

  /**
   * Any object may be stored here; only its string form is used, in the log line written when no
   * class name is set.
   */
  private Object parent;

  private int handlerThread = 10;

  private int maxhandlerThread = 100;

  private int handlerWaittime = 0;

  private int handlerSleeptime = 1000;

  private String defaultHandlerClass;

  //业务处理程序
  private Handler defaultHandler;

  public SPHandlerInfo() {
  }

  public static void main(String[] args) {
    SPHandlerInfo spHandlerInfo = new SPHandlerInfo();
  }

  public String getDefaultHandlerClass() {
    return defaultHandlerClass;
  }

  /**
   * If no class name is set, it logs the parent and returns null. If loading fails, it logs a hint
   * that matches the exception type and also returns null. Nothing is cached in either case, so
   * every later call tries again.
   */
  public Handler getDefaulHandler() {
    if (defaultHandler != null) return defaultHandler;
    else {
      try {
        if (getDefaultHandlerClass() != null)
          defaultHandler = (Handler) (Class.forName(getDefaultHandlerClass())).newInstance();
        else {
          log.info("没有为" + parent + "设置缺省的处理程序");
        }
      }
      catch (ClassNotFoundException ex) {
        log.error("请检查[" + getDefaultHandlerClass() + "]配置是否正确或者是否存在！", ex);
      }
      catch (IllegalAccessException ex) {
        log.error("是否拥有访问[" + getDefaultHandlerClass() + "]的权限！", ex);
      }
      catch (InstantiationException ex) {
        log.error("[" + getDefaultHandlerClass() + "]是否定义了不带参数的构建函数！", ex);
      }
      return defaultHandler;
    }
  }

  public int getHandlerSleeptime() {
    return handlerSleeptime;
  }

  public int getHandlerThread() {
    return handlerThread;
  }

  public int getHandlerWaittime() {
    return handlerWaittime;
  }

  public int getMaxhandlerThread() {
    return maxhandlerThread;
  }

  public Object getParent() {
    return parent;
  }

  public void setDefaultHandlerClass(String defaultHandlerClass) {
    this.defaultHandlerClass = defaultHandlerClass;
  }

  public void setHandlerSleeptime(int handlerSleeptime) {
    this.handlerSleeptime = handlerSleeptime;
  }

  public void setHandlerThread(int handlerThread) {
    this.handlerThread = handlerThread;
  }

  public void setHandlerWaittime(int handlerWaittime) {
    this.handlerWaittime = handlerWaittime;
  }

  public void setMaxhandlerThread(int maxhandlerThread) {
    this.maxhandlerThread = maxhandlerThread;
  }

  public void setParent(Object parent) {
    this.parent = parent;
  }

}
