/*
 * Builds a fixed two-level menu tree: only the root reports children, and when it is expanded it
 * receives five leaf nodes with ids 1 to 5 and the keys blacklist, sublist, unsublist, molist and
 * mtlist.
 */
package com.meltano.mobile.crm.tag;

import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

public class CRMTree extends COMTree{
	

	public boolean hasSon(ITreeNode pNode){

		
		// Every non-root node answers false, so the five nodes added by setSon are never expanded.
		if(pNode.isRoot()) return true;
	
		return false;
	}

	public boolean setSon(ITreeNode pNode, int curLevel)
	{
		//ROOT
		addNode(pNode, "1", "黑名单", "blacklist", true, curLevel, null, null, null);
		addNode(pNode, "2", "用户订阅查询", "sublist", true, curLevel, null, null, null);
		addNode(pNode, "3", "用户退订记录", "unsublist", true, curLevel, null, null, null);
		addNode(pNode, "4", "用户上行记录", "molist", true, curLevel, null, null, null);
		addNode(pNode, "5", "系统下发记录", "mtlist", true, curLevel, null, null, null);
		return true;
	}
	
    public static void main(String[] args)
    {
        @SuppressWarnings("unused")
		CRMTree tree = new CRMTree();
    }
}
