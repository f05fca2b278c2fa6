/*
 * Runs one fixed message through MessageHandle.process from main. The handle is built with a null
 * argument. A parse failure is printed as a stack trace instead of propagating out of main.
 */
package com.meltano.mobile.test;

import com.meltano.core.InstructionParserException;
import com.meltano.core.MessageHandle;
import com.meltano.core.model.SmsMessage;

public class MessageHandleTest {
    public static void main(String args[]){
        MessageHandle hanle = new MessageHandle(null);
        SmsMessage sms = new SmsMessage();
        sms.setSrcId("13800000001");
        sms.setDestTerminalId("186001");
        sms.setMsgContent("AT2");
        sms.setMsgLevel(0);
        try {
            hanle.process(sms);
        } catch (InstructionParserException e) {
            e.printStackTrace();
        }
    }
}
