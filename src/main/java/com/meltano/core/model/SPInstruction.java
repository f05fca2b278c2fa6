/*
 * Describes one instruction of a business: its code, matching pattern, message, fee settings and
 * an optional schedule. The owning business is filled in by SPBussiness.addInstuction, which also
 * uses the blur flag to pick the queue the instruction joins. setSchedule links the schedule back
 * to this instruction, so each points at the other.
 */
package com.meltano.core.model;

public class SPInstruction implements Instruction {

  private String id;
  private String name;
  private String code;
  private String message;
  private String description;

  private String regx;

  private String type;

  private int feeCode;

  //是否执行定时任务
  private SPSchedule schedule;

  //所属的业务
  private Bussiness bussiness = null;

  //错误消息
  private String errorMessage;

  private String special_type;

  private String feeType;

  /**
   * Defaults to false, which puts the instruction in the precision queue when it is added to an
   * SPBussiness.
   */
  private boolean blur = false;

  public SPInstruction() {

  }

  public static void main(String[] args) {
    SPInstruction spInstruction = new SPInstruction();
  }

  public String getCode() {
    return code;
  }

  public String getType() {
    return type;
  }

  public String getRegx() {
    return regx;
  }

  public String getMessage() {
    return message;
  }

  public String getDescription() {
    return description;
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

  public Bussiness getBussiness() {
    return bussiness;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public SPSchedule getSchedule() {
    return schedule;
  }

  public int getFeeCode() {
    return feeCode;
  }

  public String getSpecial_type() {
    return special_type;
  }

  public String getFeeType() {
    return feeType;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setRegx(String regx) {
    this.regx = regx;
  }

  public void setType(String type) {
    this.type = type;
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

  public void setBussiness(Bussiness bussiness) {
    this.bussiness = bussiness;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  /**
   * The argument must not be null, because it is told straight away which instruction owns it.
   * Passing the same schedule to a second instruction moves the schedule's back-reference to that
   * instruction, while the first instruction still holds the schedule.
   */
  public void setSchedule(SPSchedule schedule) {
    this.schedule = schedule;
    this.schedule.setInstruction(this);
  }

  public void setFeeCode(int feeCode) {
    this.feeCode = feeCode;
  }

  public void setSpecial_type(String special_type) {
    this.special_type = special_type;
  }

  public void setFeeType(String feeType) {
    this.feeType = feeType;
  }

}
