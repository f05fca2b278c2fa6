/*
 * Runs ServiceInfoAction's add method with the real /serviceInfo mapping parsed from
 * struts-config.xml. The form is filled through BeanUtils from string arrays, as Struts fills it
 * from a request. A valid service must forward to the success page and be stored. A code the
 * database rejects must forward to the fail page and store nothing.
 */
package com.meltano.mobile.struts.action;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.digester.Digester;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.config.ConfigRuleSet;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.junit.After;
import org.junit.Test;

import com.meltano.DbTestSupport;
import com.meltano.mobile.struts.form.ServiceInfoForm;

public class ServiceInfoActionTest {

	@After
	public void clean() throws Exception {
		DbTestSupport.exec("delete from mb_service_info where service_name like 'W7-%'");
	}

	/** The "/serviceInfo" mapping as struts-config.xml declares it. */
	private static ActionMapping mapping() throws Exception {
		Digester digester = new Digester();
		// The public id is mapped to the DTD bundled with Struts, so the parser resolves the
		// DOCTYPE locally instead of fetching it.
		digester.register("-//Apache Software Foundation//DTD Struts Configuration 1.3//EN",
				ActionServlet.class.getResource("/org/apache/struts/resources/struts-config_1_3.dtd").toString());
		ModuleConfig config = new ModuleConfigImpl("");
		// The config is pushed as the root object so the rule set's rules add each parsed mapping
		// to it.
		digester.push(config);
		digester.addRuleSet(new ConfigRuleSet());
		digester.parse(new File("src/main/webapp/WEB-INF/struts-config.xml"));
		return (ActionMapping) config.findActionConfig("/serviceInfo");
	}

	/** A form filled from request values the way Struts fills it. */
	private static ServiceInfoForm form(String serviceName, String serviceCode) throws Exception {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("serviceTypeId", new String[] { "3" });
		values.put("columnId", new String[] { "97001" });
		values.put("moNumber", new String[] { "186009" });
		values.put("serviceCode", new String[] { serviceCode });
		values.put("serviceName", new String[] { serviceName });
		// An empty price string is what a blank field sends, so the action must accept it on add.
		values.put("price", new String[] { "" });
		ServiceInfoForm form = new ServiceInfoForm();
		BeanUtils.populate(form, values);
		return form;
	}

	@Test
	public void addInsertsTheServiceAndShowsSuccessOrFail() throws Exception {
		clean();
		ActionMapping mapping = mapping();
		assertEquals("/service/success.jsp", new ServiceInfoAction().execute(mapping, form("W7-svc", "W7C"),
				DbTestSupport.request("method", "add"), null).getPath());
		assertEquals("186009", DbTestSupport.value(
				"select MO_NUMBER from mb_service_info where SERVICE_NAME='W7-svc' and SERVICE_TYPE_ID=3 and COLUMN_ID=97001"));

		// The test relies on this 39-character code being too long for the database column, so the
		// action has to turn the failed insert into the fail forward.
		String tooLongCode = "W7-code-longer-than-the-32-chars-column";
		assertEquals("/service/fail.jsp", new ServiceInfoAction().execute(mapping, form("W7-bad", tooLongCode),
				DbTestSupport.request("method", "add"), null).getPath());
		assertEquals(0, DbTestSupport.count("select * from mb_service_info where SERVICE_NAME='W7-bad'"));
	}
}
