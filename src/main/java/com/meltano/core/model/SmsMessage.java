/*
 * Carries the fields of one short message, with plain getters and setters: identification,
 * multi-part numbering, fee charging, source and destination numbers, format and content. No field
 * is derived from another, and toString shows only the sender, the content and the receiver.
 */
package com.meltano.core.model;

/**
 * The fields have no access modifier, so other classes in this package can read and write them
 * directly without using the setters. Numeric fields start at 0 and string fields at null.
 */
public class SmsMessage implements Message {

  //编号
  int id;

  //主键标识
  String msgId;

  //相同msg_id的条数
  int pkTotal;

  //同msg_id的顺序号
  int pkNumber;

  //是否要求返回状态报告
  int registeredDelivery;

  //信息级别
  int msgLevel;

  //业务标识
  String serviceId;

  //计费类型
  int feeUserType;

  //被计费用户的号码
  String feeTerminalId;

  //被计费用户的号码类别，0：真实号码；1：伪码
  int feeTerminalType;

  //GSM协议类型
  int msgFmt;

  //信息内容来源(SP_Id)
  String msgSrc;

  //资费类别
  String feeType;

  //资费
  String feeCode;

  //短消息主叫号码
  String srcId;

  //短信接收号码
  String destTerminalId;

  //短信接收号码类型，0：真实号码；1：伪码
  int destTerminalType;

  //短信内容长度
  int msgLength;

  //短信内容
  String msgContent;

  //LinkID
  String linkID;


  public SmsMessage() {

  }

  public String getDestTerminalId() {
    return destTerminalId;
  }

  public int getDestTerminalType() {
    return destTerminalType;
  }

  public String getFeeCode() {
    return feeCode;
  }

  public String getFeeTerminalId() {
    return feeTerminalId;
  }

  public int getFeeTerminalType() {
    return feeTerminalType;
  }

  public String getFeeType() {
    return feeType;
  }

  public int getFeeUserType() {
    return feeUserType;
  }

  public int getId() {
    return id;
  }

  public String getLinkID() {
    return linkID;
  }

  public String getMsgContent() {
    return msgContent;
  }

  public int getMsgFmt() {
    return msgFmt;
  }

  public int getMsgLength() {
    return msgLength;
  }

  public int getMsgLevel() {
    return msgLevel;
  }

  public String getMsgSrc() {
    return msgSrc;
  }

  public int getPkNumber() {
    return pkNumber;
  }

  public int getPkTotal() {
    return pkTotal;
  }

  public int getRegisteredDelivery() {
    return registeredDelivery;
  }

  public String getServiceId() {
    return serviceId;
  }

  public String getSrcId() {
    return srcId;
  }

  public String getMsgId() {
    return msgId;
  }

  /**
   * Stores its argument in srcId, the source number that toString prints first.
   */
  public void setSrcId(String spno) {
    this.srcId = spno;
  }

  public void setServiceId(String serviceId) {
    this.serviceId = serviceId;
  }

  public void setRegisteredDelivery(int registeredDelivery) {
    this.registeredDelivery = registeredDelivery;
  }

  public void setPkTotal(int pkTotal) {
    this.pkTotal = pkTotal;
  }

  /**
   * pkNumber and pkTotal are stored separately, and nothing checks that the number lies within the
   * total.
   */
  public void setPkNumber(int pkNumber) {
    this.pkNumber = pkNumber;
  }

  public void setMsgSrc(String msgSrc) {
    this.msgSrc = msgSrc;
  }

  public void setMsgLevel(int msgLevel) {
    this.msgLevel = msgLevel;
  }

  /**
   * Stored as given and not computed from msgContent, so callers must keep the length and the
   * content consistent themselves.
   */
  public void setMsgLength(int msgLength) {
    this.msgLength = msgLength;
  }

  public void setMsgFmt(int msgFmt) {
    this.msgFmt = msgFmt;
  }

  public void setMsgContent(String msgContent) {
    this.msgContent = msgContent;
  }

  public void setLinkID(String linkID) {
    this.linkID = linkID;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setFeeUserType(int feeUserType) {
    this.feeUserType = feeUserType;
  }

  public void setFeeType(String feeType) {
    this.feeType = feeType;
  }

  public void setFeeTerminalType(int feeTerminalType) {
    this.feeTerminalType = feeTerminalType;
  }

  public void setFeeTerminalId(String feeTerminalId) {
    this.feeTerminalId = feeTerminalId;
  }

  public void setFeeCode(String feeCode) {
    this.feeCode = feeCode;
  }

  public void setDestTerminalType(int destTerminalType) {
    this.destTerminalType = destTerminalType;
  }

  public void setDestTerminalId(String destTerminalId) {
    this.destTerminalId = destTerminalId;
  }

  /**
   * msgId is a string key and id is a separate int; setting one does not change the other.
   */
  public void setMsgId(String msgId) {
    this.msgId = msgId;
  }

  /**
   * Builds a bracketed triple of sender, content and receiver. For example, srcId A, content hi
   * and receiver B give [A],[hi],[B], and an unset field appears as null.
   */
  public String toString() {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append("[");
    stringBuffer.append(srcId).append("],[");
    stringBuffer.append(msgContent).append("],[");
    stringBuffer.append(destTerminalId).append("]");
    return stringBuffer.toString();
  }
}
