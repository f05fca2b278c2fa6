/*
 * Read-only view of one received message after parsing: its text parts, original message, matched
 * instruction, business and sender phone.
 */
package com.meltano.core.model;

public interface SPPackage {

    public String[] getInstructionMessages();

    public String[] getMoMessages();

    public Message getOrigineMessage();

    public Instruction getInstruction();

    public Bussiness getBussiness();

    public String getSourcePhone();

}
