/*
 * Base handler for incoming SMS commands in which every hook does nothing except errorHandle and
 * helpHandle, which answer the sender. Both build a reply whose text and sender code depend on the
 * carrier read from the sender's number. They store the reply with insertMtInfo and then delete
 * the incoming record by message id. A subclass can override the hooks it needs.
 */
package com.meltano.mobile;

import com.meltano.core.Handler;
import com.meltano.core.SPManager;
import com.meltano.core.model.Message;
import com.meltano.core.model.SMSSPPackage;
import com.meltano.core.model.SPPackage;
import com.meltano.core.model.SmsMessage;
import com.meltano.core.util.MobileRegion;
import com.meltano.mobile.sms.bussiness.SmsManage;
import com.meltano.mobile.sms.jdbc.SmsDao;

import org.apache.log4j.Logger;

public abstract class AbstractHandler implements Handler{
  /**
   * Shared by both replying hooks and taken from SmsManage.getInstance() when each handler is
   * created.
   */
  private SmsDao smsDao = SmsManage.getInstance().getSmsDao();
  private static Logger log = Logger.getLogger(AbstractHandler.class);
  
  public AbstractHandler() {}
  public void subHandle(SPPackage smssppackage)
  {
  }

  public void unsubHandle(SPPackage smssppackage)
  {
  }

  public void queryHandle(SPPackage smssppackage)
  {
  }

  public void iodHandle(SPPackage smssppackage)
  {
  }

  public void stkHandle(SPPackage smssppackage)
  {
  }

  public void cancelHandle(SPPackage smssppackage)
  {
  }

  public void deleteHandle(SPPackage smssppackage)
  {
  }

  public void errorHandle(SPPackage smssppackage)
  {
  	Message mo_msg;
  	//取得当前请求消息的信息
  	mo_msg = smssppackage.getOrigineMessage();
  	//得到手机的运营商信息 如cmcc
	String userType = MobileRegion.splitProvider(mo_msg.getSrcId());  	
  	//创建应答消息
  	SmsMessage smsMessage = new SmsMessage();
  	// The text is the global error message for the sender's carrier, and the rest of the reply is
  	// built as in helpHandle.
  	smsMessage.setMsgContent(SPManager.getSPServiceConfigure().getGlobalErrorMessage(userType));
  	smsMessage.setDestTerminalId(mo_msg.getSrcId());
	smsMessage.setServiceId(mo_msg.getServiceId());
	smsMessage.setSrcId(SPManager.getSPServiceConfigure().getSp_code(userType));
	// The fee is charged to the number the original message was sent to, while the reply goes back
	// to its sender.
	smsMessage.setFeeTerminalId(mo_msg.getDestTerminalId());
	smsMessage.setFeeType("01");
	smsMessage.setFeeCode("00");
	smsMessage.setMsgId(mo_msg.getMsgId());
	// An empty link id on the incoming message is not copied, leaving the reply's link id unset.
	if (mo_msg.getLinkID().length()> 0)
		smsMessage.setLinkID(mo_msg.getLinkID());
	try{
		smsDao.insertMtInfo(smsMessage);
	}catch(Exception e){
		log.debug(">>>>>>>>>>>>>>>>>>>>>>报告老大，插入Mt表记录时出错啦！！！！");
	}
	// Each step has its own catch, so the incoming record is deleted even when storing the reply
	// failed, and neither error reaches the caller.
	try{
		smsDao.deleteMoInfo(smsMessage.getMsgId());
	}catch(Exception e)	{
  		log.debug(">>>>>>>>>>>>>>>>>>>>>>报告老大，删除MO或者插入MO_log表记录时出错啦！！！！");
  	}
  }

  public void otherHandle(SPPackage smssppackage)
  {
  }

  public void helpHandle(SPPackage smssppackage)
  {
  	Message mo_msg;
  	//取得当前请求消息的信息
	mo_msg = smssppackage.getOrigineMessage();
	//得到手机的运营商信息 如cmcc
	String userType = MobileRegion.splitProvider(mo_msg.getSrcId());
	//创建应答消息
  	SmsMessage smsMessage = new SmsMessage();
	// Same reply as errorHandle, but with the carrier's welcome message as its text.
	smsMessage.setMsgContent(SPManager.getSPServiceConfigure().getWelcomMessage(userType));
	smsMessage.setDestTerminalId(mo_msg.getSrcId());
	smsMessage.setServiceId(mo_msg.getServiceId());
	smsMessage.setSrcId(SPManager.getSPServiceConfigure().getSp_code(userType));
	smsMessage.setFeeTerminalId(mo_msg.getDestTerminalId());
	smsMessage.setFeeType("01");
	smsMessage.setFeeCode("00");
	smsMessage.setMsgId(mo_msg.getMsgId());
	if (mo_msg.getLinkID().length()> 0)
		smsMessage.setLinkID(mo_msg.getLinkID());
	try{
		smsDao.insertMtInfo(smsMessage);
	}catch(Exception e){
		log.debug(">>>>>>>>>>>>>>>>>>>>>>报告老大，插入MT表记录时出错啦！！！！");
	}
	try{
		smsDao.deleteMoInfo(smsMessage.getMsgId());
	}catch(Exception e){
  		log.debug(">>>>>>>>>>>>>>>>>>>>>>报告老大，删除MO或者插入MO_log表记录时出错啦！！！！");
  	}
  }

  public void pausedHandle(SPPackage smssppackage)
  {
  }

  public void unusedHandle(SPPackage smssppackage)
  {
  }

  public void handle(SMSSPPackage smssppackage)
  {
  }
}
