/*
 * Builds a tree of units and the users under them, one node per entry from OrgUnitManager. Entries
 * whose resource type id is "103" show their title and carry no extra value. Every other entry
 * shows its true name and carries an "id|trueName" string twice, so picking it yields both
 * together.
 */
package com.meltano.humanresource.tag;

import com.meltano.humanresource.beans.OrgUnit;
import com.meltano.humanresource.business.OrgUnitManager;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.Iterator;

public class SingleUserTree extends COMTree{
	public SingleUserTree() {
	}

	public boolean hasSon(ITreeNode father) {
		String id = father.getId();
		return OrgUnitManager.hasSonOfAll(id);
	}

	public boolean setSon(ITreeNode father, int curLevel) {
		String id = father.getId();
		Iterator iterator = OrgUnitManager.getSubOrgUnits2ndUser(id).iterator();
		while (iterator.hasNext()) {
			OrgUnit org = (OrgUnit)iterator.next();
			// For example, id 42 with true name "X" gives "42|X".
			String sid = new StringBuffer().append(org.getId()).append("|")
					.append(org.getTrueName()).toString();

			if (org.getResTypeId().equals("103"))
				addNode(father, org.getId(), org.getTitle(), "", curLevel, null, null, null);
			else{				
				addNode(father, org.getId(), org.getTrueName(), "", curLevel, null, sid, sid);
			}
		}
		return true;
	}

	public ITreeNode getTreeNode(String id) {
		OrgUnit org = OrgUnitManager.getOrgInfo(id);
		String sid = new StringBuffer().append(org.getId()).append("|")
				.append(org.getTrueName()).toString();
		// Uses the same "103" rule as setSon, so a node rebuilt by id matches the one first added.
		if (org.getResTypeId().equals("103"))
			return getTreeNode(org.getId(), org.getTitle(), "", null, null, null);
		return getTreeNode(org.getId(), org.getTrueName(), "", null, sid, sid);
	}

	/** bboss 5.7.3 COMTree asks for a node in this form (updateNode); answered by getTreeNode(String) */
	public ITreeNode getTreeNode(ITreeNode node) {
		return getTreeNode(node.getId());
	}
}
