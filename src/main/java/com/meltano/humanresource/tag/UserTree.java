/*
 * Builds a tree of units and their users. Expansion uses the hasSonOfAll check and the
 * getSubOrgUnits2ndUser listing, and each node carries only an id and a label. Entries whose
 * resource type id is "103" are labelled with their title, others with their true name.
 */
package com.meltano.humanresource.tag;

import com.meltano.humanresource.beans.OrgUnit;
import com.meltano.humanresource.business.OrgUnitManager;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.Iterator;

public class UserTree extends COMTree{
	
	public UserTree() {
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
			
			if (org.getResTypeId().equals("103"))
				addNode(father, org.getId(), org.getTitle(), "", curLevel, null, null, null);
			else				
				addNode(father, org.getId(), org.getTrueName(), "", curLevel, null, null, null);
		}
		return true;
	}

	public ITreeNode getTreeNode(String id) {
		OrgUnit org = OrgUnitManager.getOrgInfo(id);
		// Same labelling rule as setSon, so a node rebuilt by id keeps the label it was added
		// with.
		if (org.getResTypeId().equals("103"))
			return getTreeNode(org.getId(), org.getTitle(), "", null, null, null);
		return getTreeNode(org.getId(), org.getTrueName(), "", null, null, null);
	}

	/** bboss 5.7.3 COMTree asks for a node in this form (updateNode); answered by getTreeNode(String) */
	public ITreeNode getTreeNode(ITreeNode node) {
		return getTreeNode(node.getId());
	}
}
