/*
 * Starts the MO reading threads. startup takes each reader from the service configuration and
 * beginMOReader starts that reader's configured number of SPServiceThread instances. The reader's
 * parent decides the thread label and the handler info: a String means global, while a provider or
 * business uses its own handler info. Any case still without handler info falls back to the global
 * one. getInstance keeps one lazily created instance behind a private constructor.
 */
package com.meltano.core;

import com.meltano.core.model.MOReaderInfo;
import com.meltano.core.model.SPBussiness;
import com.meltano.core.model.SPHandlerInfo;
import com.meltano.core.model.SPProvider;
import com.meltano.core.thread.SPServiceThread;

import java.util.List;

import org.apache.log4j.Logger;

public class SPBussinessService {

  private static Logger log = Logger.getLogger(SPBussinessService.class);

  private static SPBussinessService instance;

  public static void main(String[] args) {

    new SPBussinessService();
  }

  /**
   * Readers start in the configured list order.
   */
  public void startup() {
    List moreaders = SPManager.getSPServiceConfigure().getMoreaders();
    for (int i = 0; i < moreaders.size(); i++) {
      MOReaderInfo readerInfo = (MOReaderInfo) moreaders.get(i);
      beginMOReader(readerInfo);
    }
  }

  /**
   * 按读取器配置启动MO数据读取线程
   * @param readerInfo
   */
  private void beginMOReader(MOReaderInfo readerInfo) {
    Thread thread = null;
    Object parent = readerInfo.getParent();
    String threadId = "全局";
    SPHandlerInfo handlerInfo = null;
    // Parent type picks the label: global, provider name, or provider name plus service name in
    // brackets.
    if (parent instanceof String) {
      log.info("启动全局MO数据读取进程！");
      handlerInfo = SPManager.getSPServiceConfigure().getGloble_handlerinfo();
      threadId = "全局";
    } else if (parent instanceof SPProvider) {
      threadId = ((SPProvider) parent).getProviderName();
      log.info(new StringBuffer("启动").append(((SPProvider) parent).getProviderName()).append("MO数据读取进程！").toString());
      handlerInfo = ((SPProvider) parent).getHandlerInfo();
      if (handlerInfo == null)
        handlerInfo = SPManager.getSPServiceConfigure().getGloble_handlerinfo();
    } else if (parent instanceof SPBussiness) {
      log.info(new StringBuffer("启动").append(
          ((SPBussiness) parent).getProvider().getProviderName()).append(
          "业务[").append(((SPBussiness) parent).getServiceName()).append(
          "]ＭＯ数据读取进程！").toString());
      threadId = new StringBuffer().append(((SPBussiness) parent)
          .getProvider().getProviderName()).append("业务[").append(
          ((SPBussiness) parent).getServiceName()).append("]").toString();
      handlerInfo = ((SPBussiness) parent).getHandlerInfo();
      if (handlerInfo == null)
        handlerInfo = SPManager.getSPServiceConfigure().getGloble_handlerinfo();
    }
    // Covers a parent of any other type, which leaves handlerInfo null.
    if(handlerInfo == null)
      handlerInfo = SPManager.getSPServiceConfigure().getGloble_handlerinfo();
      
    int read_thead = readerInfo.getReadThread();

    // Threads are named "[label-1]" to "[label-n]"; a count of zero or less starts none.
    for (int i = 0; i < read_thead; i++) {

      thread = new SPServiceThread(new StringBuffer("[").append(threadId)
          .append("-").append((i + 1)).append("]").toString(), readerInfo, handlerInfo);

      thread.start();
    }
  }

  private SPBussinessService() {
  }

  public static SPBussinessService getInstance() {
    if (instance != null)
      return instance;
    return instance = new SPBussinessService();
  }

}
