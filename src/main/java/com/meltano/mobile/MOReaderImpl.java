/*
 * Reads incoming messages by passing readNumber straight to SmsDao.readMoInfo and returning the
 * MessageQueue it builds.
 */
package com.meltano.mobile;

import com.meltano.core.MOReader;
import com.meltano.core.MessageQueue;
import com.meltano.mobile.sms.bussiness.SmsManage;
import com.meltano.mobile.sms.jdbc.SmsDao;

public class MOReaderImpl implements MOReader{
  public SmsDao smsDao = SmsManage.getInstance().getSmsDao();
  public MOReaderImpl() {

  }

  public MessageQueue reader(int readNumber) {
	 return smsDao.readMoInfo(readNumber);
  }

}
