/*
 * Drives the ContentManage singleton through one full life of a message under service m9-svc: add,
 * list by service, read, update and delete. The database is checked after each step. Adding must
 * also write a mapping row whose sms_id is the new message id. cleanUp clears both tables by
 * service id.
 */
package com.meltano.mobile.sms.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

import com.frameworkset.util.ListInfo;
import com.meltano.DbTestSupport;
import com.meltano.mobile.sms.model.Message;

public class ContentManageTest {

	@After
	public void cleanUp() throws Exception {
		DbTestSupport.exec("delete from mb_sms_service_mapping where service_id='m9-svc'",
				"delete from mb_sms_message where service_id='m9-svc'");
	}

	@Test
	public void addsMessageWithMappingThenListsGetsUpdatesAndDeletesIt() throws Exception {
		ContentManage manage = ContentManage.getInstance();
		Message message = new Message();
		message.setMessage("m9 hello");
		message.setServiceId("m9-svc");
		message.setServiceName("m9 service");
		message.setServiceCode("m9code");
		message.setIsUsed(1);
		manage.addMessage(message);
		String id = DbTestSupport.value("select id from mb_sms_message where service_id='m9-svc'");
		assertEquals(id, DbTestSupport.value("select sms_id from mb_sms_service_mapping where service_id='m9-svc'"));

		ListInfo page = manage.getMessageListByServiceId("m9-svc", 0, 10);
		assertEquals(1, page.getTotalSize());
		assertEquals("m9 hello", ((Message) page.getDatas().get(0)).getMessage());
		Message read = manage.getMessageById(id);
		assertEquals("m9 service", read.getServiceName());
		// No creator is set on the message, yet it reads back as admin, so the add path fills it
		// in.
		assertEquals("admin", read.getCreateUser());

		// A fixed create_time is written directly so the update can be checked for keeping the
		// time of day it read back.
		DbTestSupport.exec("update mb_sms_message set create_time='2026-01-02 10:11:12' where id=" + id);
		read = manage.getMessageById(id);
		read.setMessage("m9 changed");
		manage.updateMessage(read);
		assertEquals("m9 changed", manage.getMessageById(id).getMessage());
		// the code read back is written back, so the scheduled push still finds the message
		assertEquals("m9code", DbTestSupport.value("select service_code from mb_sms_message where id=" + id));
		assertEquals("10:11:12", DbTestSupport.value("select time(create_time) from mb_sms_message where id=" + id));

		manage.deleteMessage(id);
		assertNull(manage.getMessageById(id));
		// Once the only message is gone, listing by service yields null rather than an empty page.
		assertNull(manage.getMessageListByServiceId("m9-svc", 0, 10));
	}
}
