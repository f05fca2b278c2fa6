/*
 * Builds a tree of columns only, giving each node a slash-separated path of column names.
 */
package com.meltano.mobile.common.tag;

import com.meltano.mobile.common.bussiness.CommonManage;
import com.meltano.mobile.common.model.Node;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.Iterator;

public class Tree extends COMTree {
	private static CommonManage commonManage = CommonManage.getInstance();

	public boolean hasSon(ITreeNode father) {
		String sid = father.getId();
		// True only when at least one column names this id as its parent.
		return commonManage.hasSon(sid);
	}

	public boolean setSon(ITreeNode father, int curLevel) {
		String id = father.getId();
		String parentPath = father.getPath();
		System.out.println(new StringBuffer(">>>>>>>>>>>path:").append(
				parentPath).toString());
		java.util.List list = commonManage.getChildrenNode(id);
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			Node node = (Node) iter.next();
			// A child's path is the parent's path plus "/" and the child's name; for example,
			// "/Home" and "News" give "/Home/News".
			addNode(father, new StringBuffer().append(node.getId()).toString(),
					node.getName(), "", true, curLevel, null, null, null,
					new StringBuffer().append(parentPath).append("/").append(
							node.getName()).toString());
		}
		return true;
	}
}
