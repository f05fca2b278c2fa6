/*
 * Builds a lazily expanded tree of SMS services: the root gets node 1, node 1 gets 11 and 12, and
 * those get one node per configured business whose service type is PUSH or IOD, compared ignoring
 * case. hasSon decides whether a node can expand and setSon adds its children, both reading the
 * business list from SPManager afresh for nodes 11 and 12.
 */
package com.meltano.mobile.statistics.tag;

import com.meltano.core.BussinessQueue;
import com.meltano.core.SPManager;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

public class StatisticsTree extends COMTree{
	
	// node ids: "1" = SMS services, "11" = monthly (PUSH), "12" = on demand (IOD)
	public boolean hasSon(ITreeNode node) {
		
		if (node.isRoot())
			return true;
		if (node.getId().equals("1")) {
			return true;
		}
		else if(node.getId().equals("11")){
				// Node 11 has children only if at least one PUSH business exists; otherwise
				// control falls through to the final return false.
				BussinessQueue q = SPManager.getSPServiceConfigure().getBussinesses();
				for ( int i = 0 ;q != null && i < q.size(); i++) {
					if(q.getSPBussiness(i).getServiceType().equalsIgnoreCase("PUSH")){
						return true;
					}
				}
			}		
		else if(node.getId().equals("12")){
				BussinessQueue q = SPManager.getSPServiceConfigure().getBussinesses();
				for ( int i = 0 ; i < q.size(); i++) {
					if(q.getSPBussiness(i).getServiceType().equalsIgnoreCase("IOD")){
						return true;
					}
				}
				return false;
			}			
		return false;
	}

	public boolean setSon(ITreeNode father, int curLevel) {
		
		if (father.isRoot()) {
			addNode(father, "1", "短信业务", "sms", false,
					curLevel, null, null, null);
		}
		else if(father.getId().equals("1")){
			addNode(father, "11", "包月", "sms_push", false,
					curLevel, null, null, null);
			addNode(father, "12", "点播", "sms_iod", false,
					curLevel, null, null, null);
		}else if(father.getId().equals("11")){
			BussinessQueue q = SPManager.getSPServiceConfigure().getBussinesses();
			for ( int i = 0 ; i < q.size(); i++) {
				if(q.getSPBussiness(i).getServiceType().equalsIgnoreCase("PUSH")){
					// Each child uses the business id as node id and provider name, underscore,
					// service name as label, so provider X with service Y gives X_Y.
					addNode(father, q.getSPBussiness(i).getId(), q.getSPBussiness(i).getProvider().getProviderName() + "_" + q.getSPBussiness(i).getServiceName(), "sms_push", true,
							curLevel, null, null, null);
				}
			}
			
		}else if(father.getId().equals("12")){
			BussinessQueue q = SPManager.getSPServiceConfigure().getBussinesses();
			for ( int i = 0 ; i < q.size(); i++) {
				if(q.getSPBussiness(i).getServiceType().equalsIgnoreCase("IOD")){
					addNode(father, q.getSPBussiness(i).getId(), q.getSPBussiness(i).getProvider().getProviderName() + "_" + q.getSPBussiness(i).getServiceName(), "sms_iod", true,
							curLevel, null, null, null);
				}
			}
			
			
		}
		return true;
	}

}
