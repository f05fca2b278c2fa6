/*
 * Holds the instance PicManage.getInstance returns, but defines no methods.
 */
package com.meltano.mobile.pic.tag;

import com.meltano.mobile.pic.bussiness.PicManage;

public class PicTree{

	private static PicManage picManage = PicManage.getInstance();

}
