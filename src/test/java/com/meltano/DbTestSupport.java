package com.meltano;

import com.frameworkset.common.poolman.DBUtil;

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
}
