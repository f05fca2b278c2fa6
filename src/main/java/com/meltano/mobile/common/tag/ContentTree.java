/*
 * Feeds a tree tag whose inner nodes are columns and whose leaves are services, asking
 * ContentManage for both. A column can expand when it has sub-columns or services. setSon adds the
 * sub-columns first and then the services, marking each by type.
 */
package com.meltano.mobile.common.tag;

import com.meltano.mobile.common.bussiness.ContentManage;
import com.meltano.mobile.common.model.Node;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.Iterator;

import org.apache.log4j.Logger;

public class ContentTree extends COMTree {
	private Logger log = Logger.getLogger(ContentTree.class);

	private static ContentManage contentManage = ContentManage.getInstance();

	public boolean hasSon(ITreeNode father) {
		String sid = father.getId();
		String type = father.getType();
		// Service nodes are leaves; their ids carry the "$bussiness" suffix, which ContentManage's
		// integer check would reject anyway.
		if (type.equals("bussiness"))
			return false;
		if (contentManage.hasSon(sid) || contentManage.hasBussiness(sid))
			return true;

		return false;
	}

	public boolean setSon(ITreeNode father, int curLevel) {
		log.debug(">>>>>>>>>>>>>>>>begin set son");
		String id = father.getId();
		// A null list means no sub-columns or a failed query, so nothing is added.
		java.util.List list = contentManage.getChildrenNode(id);
		if (list != null) {
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				log.debug(">>>>>>>>>>>>>>>>begin column");
				Node node = (Node) iter.next();
				addNode(father, new StringBuffer().append(node.getId())
						.toString(), node.getName(), "column", false,
						curLevel, null, null, null);
			}
		}
		list = contentManage.getBussinessName(id);
		if (list != null) {
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				log.debug(">>>>>>>>>>>>>>>>begin bussiness");
				Node node = (Node) iter.next();
				// The suffix keeps service ids apart from column ids: service 3 under column 7
				// becomes "3$bussiness" and cannot clash with a column "3".
				addNode(father, new StringBuffer().append(node.getId())
						.append("$bussiness").toString(), node.getName(),
						"bussiness", true, curLevel, null, null, null);
			}
			return true;
		} else
			return true;
	}

	public ITreeNode getTreeNode(String id) {

		return null;
	}
}
