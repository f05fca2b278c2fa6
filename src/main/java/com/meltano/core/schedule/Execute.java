/*
 * Abstract base for scheduled tasks: SPScheduleService fills in the instruction, its business
 * object and the send count through the setters before the job is scheduled, and subclasses
 * implement execute() to do the work with them.
 */
package com.meltano.core.schedule;

import com.meltano.core.model.Bussiness;
import com.meltano.core.model.Instruction;

/**
 * Title: 抽象类,所有执行任务的类继承该类
 */
public abstract class Execute {
  protected Instruction instruction;
  protected Bussiness bussiness;
  protected int send_count;
  public Execute() {
  }

  public Bussiness getBussiness(){
    return this.bussiness;
  }

  public Instruction getInstruction(){
    return this.instruction;
  }

  public int getSend_count(){
    return this.send_count;
  }

  public void setBussiness(Bussiness bussiness){
    this.bussiness = bussiness;
  }

  public void setInstruction(Instruction instruction){
    this.instruction = instruction;
  }

  public void setSend_count(int send_count){
    this.send_count = send_count;
  }

  public abstract void execute();
}
