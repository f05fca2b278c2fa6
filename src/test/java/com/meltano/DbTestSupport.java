package com.meltano;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.impl.Tree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Test helper: runs plain SQL on the default pool, so a test can set up rows and read results.
 */
public final class DbTestSupport {
	private DbTestSupport() {
	}

	/** Runs each statement in order (deletes, inserts, updates). */
	public static void exec(String... sqls) throws Exception {
		DBUtil dbUtil = new DBUtil();
		for (int i = 0; i < sqls.length; i++) {
			dbUtil.executeUpdate(sqls[i]);
		}
	}

	/** The first column of the first row as a String, or null when no row matches. */
	public static String value(String sql) throws Exception {
		DBUtil dbUtil = new DBUtil();
		dbUtil.executeSelect(sql);
		return dbUtil.size() == 0 ? null : dbUtil.getString(0, 0);
	}

	/** The number of rows the query returns. */
	public static int count(String sql) throws Exception {
		DBUtil dbUtil = new DBUtil();
		dbUtil.executeSelect(sql);
		return dbUtil.size();
	}

	/** A request whose getParameter answers the given name, value pairs; other calls give null. */
	public static HttpServletRequest request(String... nameValues) {
		final Map<Object, String> params = new HashMap<Object, String>();
		for (int i = 0; i + 1 < nameValues.length; i += 2)
			params.put(nameValues[i], nameValues[i + 1]);
		return (HttpServletRequest) Proxy.newProxyInstance(DbTestSupport.class.getClassLoader(),
				new Class[] { HttpServletRequest.class },
				(proxy, method, args) -> "getParameter".equals(method.getName()) ? params.get(args[0]) : null);
	}

	/** The root node of a dynamic tree with the given id, as the tree tag sets it up. */
	public static ITreeNode root(COMTree tree, String id) {
		tree.setMode(Tree.mode_dynamic);
		tree.addRootNode(id, "root", "root");
		return tree.getRoot();
	}
}
