/*
 * Prints an IOD package for inspection. It shows the service code and MO number from the package's
 * business record, then every MO message and every instruction message with its zero-based index.
 */
package com.meltano.mobile.test;

import com.meltano.core.model.SPPackage;
import com.meltano.mobile.AbstractHandler;

/**
 * Only iodHandle is overridden; every other kind of package is left to AbstractHandler.
 */
public class HanderTest extends AbstractHandler {
    @Override
    public void iodHandle(SPPackage spPackage) {
        System.out.println("IOD Handle instruction [code:"+spPackage.getBussiness().getServiceCode()+",mo_number:"+spPackage.getBussiness().getMONumber());
        // Both arrays must be non-null, because a package without them throws on .length.
        for(int i=0;i<spPackage.getMoMessages().length;i++)
        {
        	System.out.println("MO_number info "+i+":"+spPackage.getMoMessages()[i]);
        }
        for(int i=0;i<spPackage.getInstructionMessages().length;i++)
        {
        	System.out.println("instruction info "+i+":"+spPackage.getInstructionMessages()[i]);
        }
    }
}
