/*
 * Builds a tree of organisation units from OrgUnitManager data. hasSon decides whether a node can
 * expand, setSon adds one child per sub-unit at the given level, and both getTreeNode forms
 * rebuild a node from a unit id. Each node shows the unit title and carries the unit id a second
 * time.
 */
package com.meltano.humanresource.tag;

import com.meltano.humanresource.beans.OrgUnit;
import com.meltano.humanresource.business.OrgUnitManager;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.Iterator;

public class SingleUnitTree extends COMTree{

	public SingleUnitTree() {
	}

	public ITreeNode getTreeNode(String id) {
		OrgUnit org = OrgUnitManager.getOrgInfo(id);
		String sid = org.getId();
		return getTreeNode(org.getId(), org.getTitle(), "", null, sid, null);
	}

	public boolean hasSon(ITreeNode father) {
		String id = father.getId();
		return OrgUnitManager.hasSon(id);
	}

	public boolean setSon(ITreeNode father, int curLevel) {
		String id = father.getId();
		Iterator iterator = OrgUnitManager.getSubOrgUnits(id).iterator();
		while (iterator.hasNext()) {
			OrgUnit org = (OrgUnit)iterator.next();
			String sid = org.getId(); 
			addNode(father, org.getId(), org.getTitle(), "", curLevel, null,
					sid, null);
		}
		// Always reports success, even when the sub-unit list is empty and no child was added.
		return true;
	}

	/** bboss 5.7.3 COMTree asks for a node in this form (updateNode); answered by getTreeNode(String) */
	public ITreeNode getTreeNode(ITreeNode node) {
		return getTreeNode(node.getId());
	}
}
