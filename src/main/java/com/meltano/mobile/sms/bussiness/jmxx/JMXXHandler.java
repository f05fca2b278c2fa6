/*
 * Handles subscribe and unsubscribe requests for a monthly service, and acts only when the
 * sender's number maps to CHINAMOBILE; the other provider branches are empty. Each request builds
 * one reply SmsMessage addressed back to the sender. It then records or removes the subscription
 * through the shared SmsDao, queues the reply with insertMtInfo, and finally deletes the incoming
 * MO record using the msg id copied into the reply. A failure in any DAO step is logged and
 * swallowed, so the later steps still run.
 */
package com.meltano.mobile.sms.bussiness.jmxx;

import com.meltano.core.SPManager;
import com.meltano.core.model.Message;
import com.meltano.core.model.SPPackage;
import com.meltano.core.model.SmsMessage;
import com.meltano.core.util.MobileRegion;
import com.meltano.mobile.AbstractHandler;
import com.meltano.mobile.sms.bussiness.SmsManage;
import com.meltano.mobile.sms.jdbc.SmsDao;

import org.apache.log4j.Logger;

public class JMXXHandler extends AbstractHandler {

	/**
	 * Shared DAO taken from the SmsManage singleton at construction; every subscription change, MT
	 * insert and MO delete in this handler goes through it.
	 */
	private SmsDao smsDao;

	public JMXXHandler() {
		this.smsDao = SmsManage.getInstance().getSmsDao();
	}

	private static Logger log = Logger.getLogger(JMXXHandler.class);

	public static void main(String[] args) {

	}

	public void subHandle(SPPackage sppackage) {
		Message originMessage = sppackage.getOrigineMessage();

		System.out.println(originMessage.getMsgContent() + ">>>>>>>>>>>>>>>>>>>>>>>>>");
		if (MobileRegion.splitProvider(originMessage.getSrcId()).equals("CHINAMOBILE")) {
			String[] contents = sppackage.getInstructionMessages();
			// Only the jmcx command is handled, compared case-insensitively, so "JMCX" also
			// matches; any other first token sends no reply and leaves the MO record in place.
			if (contents[0].equalsIgnoreCase("jmcx")) {
				String serviceName = sppackage.getBussiness().getServiceName();
				String instructionCode = sppackage.getInstruction().getCode();
				String userId = originMessage.getSrcId();
				String serviceCode = sppackage.getBussiness().getServiceCode();
				// The incoming message content is what gets stored as the mo_info of the
				// subscription (insertUserSubscribe's msg).
				String moInfo = originMessage.getMsgContent();
				SmsMessage messageInfo = new SmsMessage();
				System.out.println("经贸信息定购成功提示信息：" + sppackage.getInstruction().getMessage());
				messageInfo.setMsgContent(sppackage.getInstruction().getMessage());
				messageInfo.setDestTerminalId(originMessage.getSrcId());// 因为是要回发给原始机器
				messageInfo.setServiceId(serviceCode);// 业务编码
				// The fee terminal on the next line gets the same SP code, looked up by the
				// sender's provider, and the fee type and code are fixed at "01" and "00".
				messageInfo.setSrcId(SPManager.getSPServiceConfigure().getSp_code(MobileRegion.splitProvider(originMessage.getSrcId())));// 要求SP回发的手机号所属的省的sp为信源
				messageInfo.setFeeTerminalId(SPManager.getSPServiceConfigure().getSp_code(MobileRegion.splitProvider(originMessage.getSrcId())));
				messageInfo.setFeeType("01");// 收费类型
				messageInfo.setFeeCode("00");// 资费
				// The copied msg id lets the final deleteMoInfo remove the MO record that this
				// reply answers.
				messageInfo.setMsgId(originMessage.getMsgId());

				// Each of the three steps catches its own exception, so a failed subscription
				// insert sends the instruction's error message instead of the confirmation and
				// still runs the MO delete.
				try {
					smsDao.insertUserSubscribe(userId, serviceCode, moInfo, serviceName, instructionCode);
				} catch (Exception ee) {
					log.debug("存储用户定购信息出错！！！！！");
					ee.printStackTrace();
					messageInfo.setMsgContent(sppackage.getInstruction().getErrorMessage());
				}
				try {
					smsDao.insertMtInfo(messageInfo);
				} catch (Exception e) {
					log.debug("包月用户下发确认信息出错。。。。。");
					e.printStackTrace();
				}
				try {
					smsDao.deleteMoInfo(messageInfo.getMsgId());
				} catch (Exception e) {
					log.debug("删除mo信息出错。。。。。");
					e.printStackTrace();
				}
			}
		} else if (MobileRegion.splitProvider(originMessage.getSrcId()).equals("CHINAUNICOM")) {

		} else if (MobileRegion.splitProvider(originMessage.getSrcId()).equals("CHINATELECOM")) {

		}
	}

	/**
	 * Cancels a subscription. When userHasSub finds the sender subscribed to the business's
	 * service code, the subscription is deleted and the instruction's message is sent; otherwise
	 * the error message is sent. The MO record is deleted on both paths.
	 */
	public void unsubHandle(SPPackage sppackage) {
		Message originMessage = sppackage.getOrigineMessage();
		if (MobileRegion.splitProvider(originMessage.getSrcId()).equals("CHINAMOBILE")) {
			String serviceName = sppackage.getBussiness().getServiceName();
			SmsMessage messageInfo = new SmsMessage();
			// srcId starts as the user's own number because deleteUserSubscribe receives this
			// message object; it is replaced by the SP code only after that delete has run.
			messageInfo.setSrcId(originMessage.getSrcId());
			messageInfo.setServiceId(sppackage.getBussiness().getServiceCode());
			messageInfo.setMsgContent(sppackage.getInstruction().getMessage());
			messageInfo.setFeeType("01");// 收费类型
			messageInfo.setFeeCode("00");// 资费
			messageInfo.setMsgId(originMessage.getMsgId());
			if (smsDao.userHasSub(originMessage.getSrcId(), sppackage.getBussiness().getServiceCode())) {// 查看用户是否定购过该服务

				// A failed delete is only logged, and the success message is still sent below.
				try {
					smsDao.deleteUserSubscribe(messageInfo);
				} catch (Exception ee) {
					log.debug("删除用户定购信息出错！！！！！");
					ee.printStackTrace();
				}

				messageInfo.setDestTerminalId(originMessage.getSrcId());// 因为是要回发给原始机器
				messageInfo.setSrcId(SPManager.getSPServiceConfigure().getSp_code(MobileRegion.splitProvider(originMessage.getSrcId())));// 要求SP回发的手机号所属的省的sp为信源
				try {
					smsDao.insertMtInfo(messageInfo);
				} catch (Exception e) {
					log.debug("包月用户下发取消成功信息出错。。。。。");
					e.printStackTrace();
				}
			} else {
				messageInfo.setDestTerminalId(originMessage.getSrcId());// 因为是要回发给原始机器
				messageInfo.setSrcId(SPManager.getSPServiceConfigure().getSp_code(MobileRegion.splitProvider(originMessage.getSrcId())));// 要求SP回发的手机号所属的省的sp为信源
				messageInfo.setMsgContent(sppackage.getInstruction().getErrorMessage());
				try {
					smsDao.insertMtInfo(messageInfo);
				} catch (Exception e) {
					log.debug("下发信息出错。。。。。");
					e.printStackTrace();
				}
			}

			try {
				smsDao.deleteMoInfo(messageInfo.getMsgId());
			} catch (Exception e) {
				log.debug("删除mo信息出错。。。。。");
				e.printStackTrace();
			}

		} else if (MobileRegion.splitProvider(originMessage.getSrcId()).equals("CHINAUNICOM")) {

		} else if (MobileRegion.splitProvider(originMessage.getSrcId()).equals("CHINATELECOM")) {

		}
	}
}
