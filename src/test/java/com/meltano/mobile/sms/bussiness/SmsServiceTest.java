/*
 * Exercises add, get, edit and delete of one service row through the SmsService singleton. The
 * generated id is found by the test name m9-service. cleanUp deletes by the m9- prefix, which also
 * covers the renamed m9-service2.
 */
package com.meltano.mobile.sms.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

import com.meltano.DbTestSupport;
import com.meltano.mobile.sms.model.ServiceInfo;

public class SmsServiceTest {

	@After
	public void cleanUp() throws Exception {
		DbTestSupport.exec("delete from mb_service_info where service_name like 'm9-%'");
	}

	@Test
	public void addsGetsEditsAndDeletesServiceInfo() throws Exception {
		SmsService service = SmsService.getInstance();
		ServiceInfo info = new ServiceInfo();
		info.setServiceTypeId(1);
		info.setMoNumber("1066909");
		info.setMtNumber("1066909");
		info.setServiceCode("m9c");
		info.setServiceName("m9-service");
		info.setPrice(200);
		info.setIsUsed(1);
		info.setColumnId(90903);
		service.addServiceInfo(info);
		int id = Integer.parseInt(DbTestSupport.value("select id from mb_service_info where service_name='m9-service'"));

		ServiceInfo read = service.getServiceInfoById(id);
		assertEquals("m9c", read.getServiceCode());
		assertEquals(200, read.getPrice());
		// The creator is never set on the bean, so admin here comes from the add path.
		assertEquals("admin", read.getCreateUser());
		read.setServiceName("m9-service2");
		read.setPrice(300);
		service.editServiceInfo(read);
		assertEquals("m9-service2", service.getServiceInfoById(id).getServiceName());
		assertEquals(300, service.getServiceInfoById(id).getPrice());

		service.deleteServiceInfo(id);
		// After delete, lookup by id gives null instead of throwing.
		assertNull(service.getServiceInfoById(id));
	}
}
