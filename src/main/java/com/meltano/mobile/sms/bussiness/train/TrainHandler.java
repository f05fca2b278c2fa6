/*
 * Answers train-information SMS queries from CHINAMOBILE senders. iodHandle checks the provider
 * and passes the split instruction tokens to process, which picks a TrainQuery lookup by the first
 * token, formats the result into one reply string and hands it to insertMt. process first copies
 * the business's service code, price and fee type into instance fields, and insertMt reads them
 * when it builds the MT message, so insertMt depends on process having set them for the same
 * request. Each reply is queued through SmsDao and the incoming MO record is then deleted; DAO
 * failures are logged and swallowed.
 */
package com.meltano.mobile.sms.bussiness.train;

import com.meltano.core.SPManager;
import com.meltano.core.model.Instruction;
import com.meltano.core.model.Message;
import com.meltano.core.model.SPPackage;
import com.meltano.core.model.SmsMessage;
import com.meltano.core.util.MobileRegion;
import com.meltano.mobile.AbstractHandler;
import com.meltano.mobile.sms.bussiness.SmsManage;
import com.meltano.mobile.sms.jdbc.SmsDao;
import com.meltano.mobile.train.bussiness.TrainQuery;
import com.meltano.mobile.train.model.TrainInfoDetail;

import java.util.List;

import org.apache.log4j.Logger;

public class TrainHandler extends AbstractHandler {

	private SmsDao smsDao;

	/**
	 * feeCode, feeType and serviceId are written at the start of every process call and read by
	 * insertMt, so they hold the values of the most recent request.
	 */
	private String feeCode = "";

	private String feeType = "";

	private String serviceId = "";

	public TrainHandler() {
		this.smsDao = SmsManage.getInstance().getSmsDao();
	}

	private static Logger log = Logger.getLogger(SmsDao.class);

	/**
	 * Only CHINAMOBILE numbers are processed; senders on other providers get no reply, and their
	 * MO record is kept.
	 */
	public void iodHandle(SPPackage sppackage) {
		Message originMessage = sppackage.getOrigineMessage();
		String[] moContent = sppackage.getInstructionMessages();
		String strMobile = originMessage.getSrcId();
		Instruction instruction = sppackage.getInstruction();
		if (MobileRegion.splitProvider(strMobile).equals("CHINAMOBILE")) {
			log.debug("CHINAMOBILE User:" + strMobile);
			process(moContent, originMessage, instruction);

		} else if (MobileRegion.splitProvider(strMobile).equals("CHINAUNICOM")) {

		} else if (MobileRegion.splitProvider(strMobile).equals("CHINATELECOM")) {

		}
	}

	public void process(String[] moContent, Message originMessage, Instruction instruction) {
		// The first token selects the query, matched case-insensitively; a token that matches no
		// branch sends nothing and keeps the MO record.
		String commandCode = moContent[0];//指令参数
		String insMessage = "";//指令
		String insMessage1 = "";
		List arrayList = null;
		String content = "";//下发内容
		String mtNumber = instruction.getBussiness().getMTNumber();//业务号码

		serviceId = instruction.getBussiness().getServiceCode();
		feeCode = instruction.getBussiness().getServicePrice();//资费
		feeType = instruction.getBussiness().getFeeType();//收费方式
		TrainInfoDetail tid = null;
		TrainQuery tQuery = TrainQuery.getInstance();
		if (commandCode.equalsIgnoreCase("CPCX")) {//帮助信息
			log.debug("Train help info");
			// Help replies override the business fee type with "01" for this message only, because
			// the next process call reloads it from the business.
			feeType = "01";
			insertMt(originMessage, instruction.getMessage(), mtNumber);
		} else if (commandCode.equalsIgnoreCase("A")) {//车次
			insMessage = moContent[1];
			arrayList = tQuery.getTrainMessageById(insMessage);
			StringBuffer sb = new StringBuffer();
			if (arrayList.size() > 0) {
				// Stations are joined as station:arrival with "->" between them and none after the
				// last; stops A 08:00, B 09:15 and C 10:30 give "A:08:00->B:09:15->C:10:30".
				for (int i = 0; i < arrayList.size(); i++) {
					if (i != arrayList.size() - 1) {
						tid = (TrainInfoDetail) arrayList.get(i);
						sb.append(tid.getStation() + ":" + tid.getArrive() + "->");
					} else {
						tid = (TrainInfoDetail) arrayList.get(i);
						sb.append(tid.getStation() + ":" + tid.getArrive());
					}

				}
				content = sb.toString();
			} else
				content = instruction.getErrorMessage();
			log.debug("列车时刻表查询");
			insertMt(originMessage, content, mtNumber);
		} else if (commandCode.equalsIgnoreCase("B")) {//按站名
			// This is the only branch that tolerates a missing second token; without one it
			// queries with an empty station name.
			insMessage = moContent.length > 1 ? moContent[1] : "";
			arrayList = tQuery.getTrainNoByStationname(insMessage);
			StringBuffer sb = new StringBuffer();
			if (arrayList.size() > 0) {
				// Train ids are comma-joined with no trailing comma, so ids K1 and T2 give
				// "K1,T2".
				for (int i = 0; i < arrayList.size(); i++) {
					if (i != arrayList.size() - 1) {
						tid = (TrainInfoDetail) arrayList.get(i);
						sb.append(tid.getId() + ",");
					} else {
						tid = (TrainInfoDetail) arrayList.get(i);
						sb.append(tid.getId());
					}

				}
				content = sb.toString();
			} else
				content = instruction.getErrorMessage();
			log.debug("按站名查询");
			log.debug("content:" + content);
			insertMt(originMessage, content, mtNumber);
		} else if (commandCode.equalsIgnoreCase("F")) {//按站站
			insMessage = moContent[1];
			insMessage1 = moContent[2];
			// The second and third tokens are passed in order as the two station names.
			arrayList = tQuery.getTrainNoByDouStationname(insMessage, insMessage1);
			StringBuffer sb = new StringBuffer();
			if (arrayList.size() > 0) {
				for (int i = 0; i < arrayList.size(); i++) {
					if (i != arrayList.size() - 1) {
						tid = (TrainInfoDetail) arrayList.get(i);
						sb.append(tid.getId() + ",");
					} else {
						tid = (TrainInfoDetail) arrayList.get(i);
						sb.append(tid.getId());
					}

				}
				content = sb.toString();
			} else
				content = instruction.getErrorMessage();
			log.debug("按站站查询");
			log.debug("content:" + content);
			insertMt(originMessage, content, mtNumber);
		} else if (commandCode.equalsIgnoreCase("WD")) {//售票网点
			// Fixed prompt text; no lookup is made.
			content = "回复您要a+查询的区的编号查询该区的网点列表";
			log.debug("售票网点");
			log.debug("content:" + content);
			insertMt(originMessage, content, mtNumber);
		} else if (commandCode.equalsIgnoreCase("1")) {
			insMessage = moContent[1];
			arrayList = tQuery.getSellMessageByAreaId(insMessage);
			StringBuffer sb = new StringBuffer();
			if (arrayList.size() > 0) {
				for (int i = 0; i < arrayList.size(); i++) {
					if (i != arrayList.size() - 1) {
						tid = (TrainInfoDetail) arrayList.get(i);
						// Each outlet becomes "[id]name" and the outlets are comma-joined, so
						// outlets 3 and 7 named X and Y give "[3]X,[7]Y".
						sb.append("[" + tid.getid() + "]" + tid.getName() + ",");
					} else {
						tid = (TrainInfoDetail) arrayList.get(i);
						sb.append("[" + tid.getid() + "]" + tid.getName());
					}

				}
				content = sb.toString();
			} else
				content = instruction.getErrorMessage();
			log.debug("售票网点列表");
			log.debug("content:" + content);
			insertMt(originMessage, content, mtNumber);
		} else if (commandCode.equalsIgnoreCase("2")) {
			insMessage = moContent[1];
			// The second token is parsed as an int and used as the outlet id.
			tid = tQuery.getSellMessageById(Integer.parseInt(insMessage));
			StringBuffer sb = new StringBuffer();
			// Details go out only when the address is non-empty; an id with no outlet leaves the
			// address null and gets the error message. The reply is name, address, tel and people
			// joined by commas.
			if (tid.getAddress() != null && tid.getAddress().length() > 0) {
				content = tid.getName() + "," + tid.getAddress() + "," + tid.getTel() + "," + tid.getPeople();
			} else
				content = instruction.getErrorMessage();
			log.debug("售票网点详细信息");
			log.debug("content:" + content);
			insertMt(originMessage, content, mtNumber);
		}
	}

	/**
	 * Builds the reply to the sender, using the business MT number as source and the sender as fee
	 * terminal, and copies the link id and msg id from the incoming message. It then queues the
	 * reply and deletes the MO record by that msg id. The insert and the delete each catch their
	 * own exception, so the delete runs even when the insert fails.
	 */
	public void insertMt(Message originMessage, String content, String mtNumber) {
		SmsMessage messageInfo = new SmsMessage();
		messageInfo.setMsgContent(content);
		messageInfo.setDestTerminalId(originMessage.getSrcId());// 因为是要回发给原始机器
		messageInfo.setSrcId(mtNumber);// 业务号码为信源
		messageInfo.setServiceId(serviceId);// 业务编码
		messageInfo.setFeeTerminalId(originMessage.getSrcId());// 实际计费号码，这里就是自己
		messageInfo.setFeeType(feeType);// 收费类型
		messageInfo.setFeeCode(feeCode);// 资费
		messageInfo.setLinkID(originMessage.getLinkID());
		messageInfo.setMsgId(originMessage.getMsgId());

		try {
			smsDao.insertMtInfo(messageInfo);
		} catch (Exception e) {
			log.debug(">>>>>>>>>>>>>>>>>>>>>>报告老大，插入MO表记录时出错啦！！！！");
			e.printStackTrace();
		}
		try {
			smsDao.deleteMoInfo(messageInfo.getMsgId());
		} catch (Exception e) {
			log.debug(">>>>>>>>>>>>>>>>>>>>>>报告老大，删除MO表记录时出错啦！！！！");
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		System.out.println(SPManager.getSPServiceConfigure().getGlobalErrorMessage("CHINAMOBILE"));
	}

}
