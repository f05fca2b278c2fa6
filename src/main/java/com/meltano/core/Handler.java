/*
 * Declares one callback per SPPackage case, from subHandle to unusedHandle, each taking the
 * package and returning nothing, plus handle, which alone takes an SMSSPPackage; callers decide
 * which callback runs for a package.
 */
package com.meltano.core;

import com.meltano.core.model.SMSSPPackage;
import com.meltano.core.model.SPPackage;

public interface Handler {
	public void subHandle(SPPackage spPackage);
	public void unsubHandle(SPPackage spPackage);
	public void queryHandle(SPPackage spPackage);
	public void iodHandle(SPPackage spPackage);
	public void stkHandle(SPPackage spPackage);
	public void cancelHandle(SPPackage spPackage);
	public void deleteHandle(SPPackage spPackage);
	public void errorHandle(SPPackage spPackage);
	public void otherHandle(SPPackage spPackage);
	public void helpHandle(SPPackage spPackage);
	public void pausedHandle(SPPackage spPackage);
	public void unusedHandle(SPPackage spPackage);
	public void handle(SMSSPPackage smsSPPackage);
}
