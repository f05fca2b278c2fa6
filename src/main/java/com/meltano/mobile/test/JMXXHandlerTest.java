/*
 * Test handler that prints SUB packages: the service code and MO number, then each MO and
 * instruction message with its index. It overrides unsubscribe handling with an empty body, so
 * UNSUB packages do nothing here whatever AbstractHandler would otherwise do.
 */
package com.meltano.mobile.test;

import com.meltano.core.model.SPPackage;
import com.meltano.mobile.AbstractHandler;

public class JMXXHandlerTest extends AbstractHandler {
    @Override
    public void subHandle(SPPackage spPackage) {
        System.out.println("SUB Handle instruction [code:"+spPackage.getBussiness().getServiceCode()+",mo_number:"+spPackage.getBussiness().getMONumber());
        for(int i=0;i<spPackage.getMoMessages().length;i++)
        {
        	System.out.println("MO_number info "+i+":"+spPackage.getMoMessages()[i]);
        }
        for(int i=0;i<spPackage.getInstructionMessages().length;i++)
        {
        	System.out.println("instruction info "+i+":"+spPackage.getInstructionMessages()[i]);
        }
    }

	@Override
	public void unsubHandle(SPPackage spPackage) {
		
	}
}
