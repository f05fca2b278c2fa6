/*
 * Turns an incoming short message into a stored reply. iodHandle sends a message on to process
 * only when MobileRegion.splitProvider classes the sender as CHINAMOBILE. process copies the
 * instruction's service code, fee code and fee type into fields and picks the reply text from the
 * first instruction word. insertMt builds the reply from those fields, stores it through the
 * SmsDao held by SmsManage, then deletes the incoming record by message id.
 */
package com.meltano.mobile.sms.bussiness;

import com.meltano.core.model.Instruction;
import com.meltano.core.model.Message;
import com.meltano.core.model.SPPackage;
import com.meltano.core.model.SmsMessage;
import com.meltano.core.util.MobileRegion;
import com.meltano.mobile.AbstractHandler;
import com.meltano.mobile.sms.jdbc.SmsDao;

import java.util.List;

import org.apache.log4j.Logger;

public class CMCCHandler extends AbstractHandler {
	private static Logger log = Logger.getLogger(SmsDao.class);

	/**
	 * The SmsDao held statically by SmsManage, so this handler writes through the same DAO object
	 * that SmsManage hands out.
	 */
	private SmsDao smsDao = SmsManage.getInstance().getSmsDao(); 
	
	/**
	 * These three fields are set by process and read by insertMt, so insertMt called on its own
	 * uses whatever the last process call left here.
	 */
	private int feeCode = 0;
	private String feeType = "";
	private String serviceId = "";

	/**
	 * @param spPkg
	 */
	public void iodHandle(SPPackage spPkg) {
		Message message = spPkg.getOrigineMessage();
		String[] moContent = spPkg.getInstructionMessages();
		String user = message.getSrcId();
		Instruction instruction = spPkg.getInstruction();
		// splitProvider runs again in each branch; unicom and telecom senders reach empty branches
		// and get no reply stored.
		if (MobileRegion.splitProvider(user).equals("CHINAMOBILE")) {
			// 当用户是移动号码时,处理移动号码短信业务
			log.debug("CHINAMOBILE User:"+user);

			process(moContent, message, instruction);
		} else if (MobileRegion.splitProvider(user).equals("CHINAUNICOM")) {
			// 当用户是联通号码时,处理联通号码短信业务
		} else if (MobileRegion.splitProvider(user).equals("CHINATELECOM")) {
			// 当用户是电信号码时，处理电信号码短信业务
		}
	}

	public void process(String[] moContent, Message message,
			Instruction instruction) {
		// The first instruction word chooses the reply; an empty moContent throws
		// ArrayIndexOutOfBoundsException here.
		String telNo = moContent[0];
		List dataList = null;
		String info = "";
		String spCode = "";

		spCode = instruction.getBussiness().getMTNumber();
		serviceId = instruction.getBussiness().getServiceCode();
		feeCode = instruction.getFeeCode();
		feeType = instruction.getFeeType();
		
		// Matched without regard to case; only this branch replies with the instruction's own text
		// and forces the fee type to 01.
		if (telNo.equalsIgnoreCase(Constant.CMCCTEST)) {
			info = instruction.getMessage();
			log.debug("CMCC TEST");
			feeType = "01";
			insertMt(message, instruction.getMessage(), spCode);
		} else if (telNo.equalsIgnoreCase(Constant.SPCODE)) {
			info = "";
			log.debug("SP CODE");
			insertMt(message, info, spCode);
		} else if (telNo.equals(message.getSrcId())) {
			info = "";
			log.debug("USER MOBILE ");
			log.debug("content:"+info);
			insertMt(message, info, spCode);
		}
	}

	public void insertMt(Message mo, String spContent, String mtNumber) {
		SmsMessage mt = new SmsMessage();
		mt.setMsgContent(spContent);
		mt.setDestTerminalId(mo.getSrcId());
		mt.setSrcId(mtNumber);
		mt.setServiceId(serviceId);
		mt.setFeeTerminalId(mo.getSrcId());
		mt.setFeeType(feeType);
		mt.setFeeCode(String.valueOf(feeCode));
		mt.setLinkID(mo.getLinkID());
		mt.setMsgId(mo.getMsgId());
		try {
			smsDao.insertMtInfo(mt);
		} catch (Exception e) {
			log.debug(">>>>>>>>>>>>>>>>>>>>>>报告老大，插入MO表记录时出错啦！！！！");
			e.printStackTrace();
		}
		
		// Insert and delete are caught separately, so the incoming record is deleted even when the
		// reply insert fails.
		try {
			smsDao.deleteMoInfo(mt.getMsgId());
		} catch (Exception e) {
			log.debug(">>>>>>>>>>>>>>>>>>>>>>报告老大，删除MO表记录时出错啦！！！！");
			e.printStackTrace();
		}
		
	}
}
