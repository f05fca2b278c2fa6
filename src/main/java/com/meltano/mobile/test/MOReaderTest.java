/*
 * Stub MOReader that ignores readNumber. Each call returns a new queue with the same two fixed
 * messages, which differ in content and in priority level (0 and 2), so message parsing can be
 * exercised without a real source.
 */
package com.meltano.mobile.test;

import com.meltano.core.MOReader;
import com.meltano.core.MessageQueue;
import com.meltano.core.model.SmsMessage;

public class MOReaderTest implements MOReader {

    @Override
    public MessageQueue reader(int readNumber) {
        MessageQueue mq = new MessageQueue();

        SmsMessage sms = new SmsMessage();
        sms.setSrcId("13800000001");
        sms.setDestTerminalId("186001");
        sms.setMsgContent("AT2");
        sms.setMsgLevel(0);
        mq.addMessage(sms);

        SmsMessage sms2 = new SmsMessage();
        sms2.setSrcId("13000000000");
        sms2.setDestTerminalId("186002");
        sms2.setMsgContent("JMCX #1,2,3,4,5");
        sms2.setMsgLevel(2);
        mq.addMessage(sms2);


        return mq;
    }

}
