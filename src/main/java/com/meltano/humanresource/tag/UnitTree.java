/*
 * Builds a plain tree of organisation units. hasSon says whether a unit has sub-units, setSon adds
 * one child per sub-unit labelled with its title, and both getTreeNode forms rebuild a node from a
 * unit id. Nodes carry nothing but id and title.
 */
package com.meltano.humanresource.tag;

import com.meltano.humanresource.beans.OrgUnit;
import com.meltano.humanresource.business.OrgUnitManager;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.Iterator;

public class UnitTree extends COMTree{
	public UnitTree() {}

	public boolean hasSon(ITreeNode father) {
		String id = father.getId();
		return OrgUnitManager.hasSon(id);
	}

	public boolean setSon(ITreeNode father, int curLevel) {
		String id = father.getId();
		Iterator iterator = OrgUnitManager.getSubOrgUnits(id).iterator();
		while (iterator.hasNext()) {
			OrgUnit org = (OrgUnit)iterator.next();
			addNode(father, org.getId(), org.getTitle(), "", curLevel, null, null, null);
		}
		// Always returns true, even when no sub-units are found.
		return true;
	}

	public ITreeNode getTreeNode(String id) {
		OrgUnit org = OrgUnitManager.getOrgInfo(id);
		return getTreeNode(org.getId(), org.getTitle(), "", null, null, null);
	}

	/** bboss 5.7.3 COMTree asks for a node in this form (updateNode); answered by getTreeNode(String) */
	public ITreeNode getTreeNode(ITreeNode node) {
		return getTreeNode(node.getId());
	}
}
