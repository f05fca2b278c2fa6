/*
 * Struts dispatch action for service records: DispatchAction invokes add, edit or delete by the
 * method name found in the request parameter that the mapping configures. Only add does real work.
 * It copies the submitted ServiceInfoForm onto a new ServiceInfo, passes that to the shared
 * SmsService and chooses a forward by the outcome. Edit and delete forward to "add" without
 * reading the form.
 */
package com.meltano.mobile.struts.action;

import com.meltano.mobile.sms.bussiness.SmsService;
import com.meltano.mobile.sms.model.ServiceInfo;
import com.meltano.mobile.struts.form.ServiceInfoForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class ServiceInfoAction extends DispatchAction {
    private Logger log = Logger.getLogger(ServiceInfoAction.class);

    private SmsService smsService;

    public ServiceInfoAction() {
        smsService = SmsService.getInstance();
    }

    /**
     * 新增业务信息
     */
    public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        ServiceInfoForm sif = (ServiceInfoForm) form;
        System.out.println(sif.getServiceType() + ">>>>>>>>>>>>>>>>");

        ServiceInfo si = new ServiceInfo();
        // copyProperties takes the target first and copies each same-named property from the form.
        // It runs outside the try, so a copy error escapes the method instead of yielding the
        // "fail" forward.
        BeanUtils.copyProperties(si, sif);
        try {
            smsService.addServiceInfo(si);
            // Reached only when addServiceInfo returns normally. Any exception it throws is
            // printed, and control falls through to the "fail" forward.
            return mapping.findForward("success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapping.findForward("fail");
    }

    public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        ServiceInfoForm sif = (ServiceInfoForm) form;
        log.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

        return mapping.findForward("add");
    }

    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        ServiceInfoForm sif = (ServiceInfoForm) form;
        log.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        return mapping.findForward("add");
    }
}
