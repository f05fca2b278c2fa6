/*
 * Models one configured service: the numbers and patterns that match incoming messages, the range
 * for outgoing numbers, pricing and service attributes, and its provider and handler settings.
 * Instructions reach it through addInstuction, which binds each one back to this object and puts
 * it into the blur or precision queue according to the instruction's own flag. The handler that
 * processes the service is built by reflection from a class name on the first getHandler call and
 * then reused. The other members only store and return values.
 */
package com.meltano.core.model;

import com.meltano.core.Handler;
import com.meltano.core.InstructionQueque;

import org.apache.log4j.Logger;

/**
 * The fields do not depend on each other, except that the handler is derived from handlerClass.
 * Changing handlerClass after a handler has been built leaves the cached instance in place, so
 * later getHandler calls still return the old one.
 */
public class SPBussiness implements Bussiness {
  private static Logger log = Logger.getLogger(SPBussiness.class);

  private String id;
  private String name;
  private String description;
  private String MONumber;
  /**
   * Both pattern strings are stored as given; this class neither compiles nor checks them.
   */
  private String precisionMORegx;
  private String blurMORegx;

  // 是否是模糊接收
  private boolean blur = false;

  private String MTNumber;

  private String createTime;
  private String createUser;

  /**
   * Starts as "UNUSED" and changes only through setServiceStatus.
   */
  private String serviceStatus = "UNUSED";

  private String handlerClass;

  /**
   * The reader settings, handler settings and provider are only stored through setters; none of
   * them is created here.
   */
  private MOReaderInfo moreader;
  /**
   * The range defaults to 0 through 9999 with a step of 1. This class only stores the three
   * numbers and does not check how they relate, so a minimum above the maximum or a zero step is
   * accepted.
   */
  private int mtnumSeg_min = 0;
  private int mtnumSeg_max = 9999;
  private int increament = 1;

  /**
   * Defaults to "complex" until setBussinessType replaces it.
   */
  private String bussinessType = "complex";

  public String getBussinessType() {
    return bussinessType;
  }

  public void setBussinessType(String bussinessType) {
    this.bussinessType = bussinessType;
  }

  private String subscribeClass;

  private String serviceName;
  private String serviceCode;
  private String servicePrice;
  private String serviceRegion;
  private boolean serviceOnTime;
  private String serviceType;
  private String serviceProvider;

  //错误消息
  private String errorMessage;

  /**
   * Starts as an empty queue and can be replaced as a whole by setInstructions. addInstuction
   * never adds to this queue.
   */
  private InstructionQueque instructions = new InstructionQueque();

  /**
   * addInstuction fills these two queues, and each instruction lands in exactly one of them. The
   * getters return the queues themselves, so a caller that changes a returned queue changes this
   * business.
   */
  private InstructionQueque precisionInstructions = new InstructionQueque();
  private InstructionQueque blurInstructions = new InstructionQueque();

  private boolean sorted = false;

  //收费方式
  private String feeType;

  private SPHandlerInfo handlerInfo;

  //业务处理程序
  private Handler handler;

  //是否是特殊业务
  private boolean special = false;

  private SPProvider provider;

  private String serviceID;

  public SPBussiness() {

  }

  public static void main(String[] args) {
    SPBussiness spbussiness = new SPBussiness();
  }

  public String getBlurMORegx() {
    return blurMORegx;
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getCreateUser() {
    return createUser;
  }

  public String getDescription() {
    return description;
  }

  public String getHandlerClass() {
    return handlerClass;
  }

  public InstructionQueque getInstructions() {
    return instructions;
  }

  public String getPrecisionMORegx() {
    return precisionMORegx;
  }

  public String getServiceCode() {
    return serviceCode;
  }

  public String getServiceName() {
    return serviceName;
  }

  public boolean isServiceOnTime() {
    return serviceOnTime;
  }

  public String getServicePrice() {
    return servicePrice;
  }

  public String getServiceProvider() {
    return serviceProvider;
  }

  public String getServiceRegion() {
    return serviceRegion;
  }

  public String getSubscribeClass() {
    return subscribeClass;
  }

  public String getServiceType() {
    return serviceType;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public boolean isBlur() {
    return blur;
  }

  public String getMTNumber() {
    return MTNumber;
  }

  public String getMONumber() {
    return MONumber;
  }

  public void setSubscribeClass(String subscribeClass) {
    this.subscribeClass = subscribeClass;
  }

  public void setServiceType(String serviceType) {
    this.serviceType = serviceType;
  }

  public void setServiceRegion(String serviceRegion) {
    this.serviceRegion = serviceRegion;
  }

  public void setServiceProvider(String serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public void setServicePrice(String servicePrice) {
    this.servicePrice = servicePrice;
  }

  public void setServiceOnTime(boolean serviceOnTime) {
    this.serviceOnTime = serviceOnTime;
  }

  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  public void setServiceCode(String serviceCode) {
    this.serviceCode = serviceCode;
  }

  public void setPrecisionMORegx(String precisionReg) {
    this.precisionMORegx = precisionReg;
  }

  public void setInstructions(InstructionQueque instructions) {
    this.instructions = instructions;
  }

  public void setHandlerClass(String handlerClass) {
    this.handlerClass = handlerClass;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setCreateUser(String createUser) {
    this.createUser = createUser;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setBlurMORegx(String blurReg) {
    this.blurMORegx = blurReg;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setBlur(boolean blur) {
    this.blur = blur;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public void setFeeType(String feeType) {
    this.feeType = feeType;
  }

  public void setSpecial(boolean special) {
    this.special = special;
  }

  public void setMoreader(MOReaderInfo moreader) {
    this.moreader = moreader;
  }

  public void setHandlerInfo(SPHandlerInfo handlerInfo) {
    this.handlerInfo = handlerInfo;
  }

  public void setProvider(SPProvider provider) {
    this.provider = provider;
  }

  public void setServiceStatus(String serviceStatus) {
    this.serviceStatus = serviceStatus;
  }

  public void setMONumber(String MONumber) {
    this.MONumber = MONumber;
  }

  public void setMTNumber(String MTNumber) {
    this.MTNumber = MTNumber;
  }

  //为业务添加相关的指令
  public void addInstuction(SPInstruction spInstruction) {
    //绑定该指令所属的业务
    spInstruction.setBussiness(this);
    // The back-reference is set before the instruction is queued, so anything read from either
    // queue already knows its business. A true blur flag sends the instruction to
    // blurInstructions, and every other instruction goes to precisionInstructions.
    if (spInstruction.isBlur()) blurInstructions.addSPInstruction(spInstruction);
    else precisionInstructions.addSPInstruction(spInstruction);

  }

  /**
   * Returns the cached handler if there is one. Otherwise it loads handlerClass, creates it
   * through its public no-argument constructor and caches it. If loading or creation fails, the
   * exception is logged and null is returned without caching anything, so each later call tries
   * again.
   */
  public Handler getHandler() {
    if (handler != null) return handler;
    else {
      try {
        // If the loaded class does not implement Handler, the cast throws a ClassCastException,
        // which none of the catch blocks handles.
        handler = (Handler) (Class.forName(getHandlerClass())).newInstance();
      }
      catch (ClassNotFoundException ex) {
        log.error(ex.getMessage(), ex);
      }
      catch (IllegalAccessException ex) {
        log.error(ex.getMessage(), ex);
      }
      catch (InstantiationException ex) {
        log.error(ex.getMessage(), ex);
      }
      return handler;
    }
  }

  public InstructionQueque getBlurInstructions() {
    return blurInstructions;
  }

  public InstructionQueque getPrecisionInstructions() {
    return precisionInstructions;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public String getFeeType() {
    return feeType;
  }

  public boolean isSpecial() {
    return special;
  }

  public MOReaderInfo getMoreader() {
    return moreader;
  }

  public SPHandlerInfo getHandlerInfo() {
    return handlerInfo;
  }

  public SPProvider getProvider() {
    return provider;
  }

  public String getServiceStatus() {
    return serviceStatus;
  }

  public void setServiceID(String serviceID) {
    this.serviceID = serviceID;
  }

  public String getServiceID() {
    return serviceID;
  }

  public int getIncreament() {
    return increament;
  }

  public void setIncreament(int increament) {
    this.increament = increament;
  }

  public int getMtnumSeg_max() {
    return mtnumSeg_max;
  }

  public void setMtnumSeg_max(int mtnumSeg_max) {
    this.mtnumSeg_max = mtnumSeg_max;
  }

  public int getMtnumSeg_min() {
    return mtnumSeg_min;
  }

  public void setMtnumSeg_min(int mtnumSeg_min) {
    this.mtnumSeg_min = mtnumSeg_min;
  }
}
