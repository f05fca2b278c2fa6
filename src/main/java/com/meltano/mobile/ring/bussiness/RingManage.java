/*
 * Reads and writes ring data kept in two tables: mb_ring_info holds the name, description and
 * column, and mb_ring_detail holds file rows linked to it by ring_info_id. Each method makes its
 * own PreparedDBUtil, binds the parameters, executes, and maps the rows into Ring objects. Read
 * methods print any exception and return null, both on failure and when no row matches. Write
 * methods print the exception and rethrow a plain Exception built from its text. Creating a ring
 * takes two calls: addRing(Ring) returns the new info id, and addRing(Ring, long) then adds a
 * detail row under that id.
 */
package com.meltano.mobile.ring.bussiness;

import com.meltano.mobile.ring.model.Ring;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.util.ListInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class RingManage {

	private Logger log = Logger.getLogger(RingManage.class);

	private RingManage() {
	}

	/**
	 * Created once when the class loads; because the constructor is private, callers reach it
	 * through this field or getInstance.
	 */
	public static RingManage instance = new RingManage();

	public static RingManage getInstance() {
		return instance;
	}

	/**
	 * The offset and pageCount go to preparedSelect, so only that page is fetched, and
	 * getTotalSize supplies the count the pager needs. The method returns null when the page has
	 * no rows or the query throws, not an empty ListInfo.
	 */
	public ListInfo getRingListByColumnId(String columnId, long offset,int pageCount) {
		ListInfo listInfo = null;
		List list = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		String sqlstr = "select * from mb_ring_info where column_id = ?";
		log.debug("sqlstr==" + sqlstr);
		try {
			dbUtil.preparedSelect(sqlstr, offset, pageCount);
			dbUtil.setString(1, columnId);
			dbUtil.executePrepared();
			if (dbUtil.size() > 0) {
				list = new ArrayList();
				listInfo = new ListInfo();
				listInfo.setTotalSize(dbUtil.getTotalSize());
				for (int i = 0; i < dbUtil.size(); i++) {
					Ring ring = new Ring();
					ring.setId(dbUtil.getInt(i, "id"));
					ring.setName(dbUtil.getString(i, "ring_name"));
					ring.setDesc(dbUtil.getString(i, "ring_desc"));
					ring.setCreateTime(dbUtil.getTimestamp(i, "create_time"));
					ring.setCreateUser(dbUtil.getString(i, "create_user"));
					list.add(ring);
				}
				listInfo.setDatas(list);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return listInfo;
	}

	/**
	 * Lists the detail rows of the info record whose id is given. The join adds the parent's name
	 * and description to each row.
	 */
	public ListInfo getRingListById(String id, long offset,int pageCount) {
		List list = null;
		ListInfo listInfo = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		String sqlstr = "select d.*,p.ring_name,p.ring_desc from mb_ring_detail d,mb_ring_info p where ring_info_id=p.id and p.id = ?";
		log.debug("sqlstr==" + sqlstr);
		try {
			dbUtil.preparedSelect(sqlstr, offset, pageCount);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
			if (dbUtil.size() > 0) {
				list = new ArrayList();
				listInfo = new ListInfo();
				listInfo.setTotalSize(dbUtil.getTotalSize());
				for (int i = 0; i < dbUtil.size(); i++) {
					Ring ring = new Ring();
					// Only d.* supplies id, create_time and create_user here, so these values come
					// from the detail row and not from the parent.
					ring.setId(dbUtil.getInt(i, "id"));
					ring.setName(dbUtil.getString(i, "ring_name"));
					ring.setPath(dbUtil.getString(i, "path"));
					ring.setChord(dbUtil.getInt(i, "chord"));
					ring.setSize(dbUtil.getInt(i, "size"));
					ring.setDesc(dbUtil.getString(i, "ring_desc"));
					ring.setCreateTime(dbUtil.getTimestamp(i, "create_time"));
					ring.setCreateUser(dbUtil.getString(i, "create_user"));
					list.add(ring);
				}
				listInfo.setDatas(list);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return listInfo;
	}

	/**
	 * Loads one info row without its creation fields, and returns null when no row matches.
	 */
	public Ring getRingById(String id) {
		Ring ring = null;
		String sqlstr = "select * from mb_ring_info where id = ?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedSelect(sqlstr);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
			if (dbUtil.size() > 0) {
				ring = new Ring();
				ring.setId(dbUtil.getInt(0, "id"));
				ring.setName(dbUtil.getString(0, "ring_name"));
				ring.setDesc(dbUtil.getString(0, "ring_desc"));
				ring.setColumnId(dbUtil.getInt(0, "column_id"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ring;
	}

	/**
	 * Only the name and description change; the column and the creator stay as stored. The caller
	 * gets just the original exception's text, while its stack trace is only printed.
	 */
	public void updateRing(Ring ring) throws Exception {
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sqlstr = "UPDATE mb_ring_info SET ring_name=?,ring_desc=? WHERE ID = ? ";
		try {
			preDBUtil.preparedUpdate(sqlstr);
			preDBUtil.setString(1, ring.getName());
			preDBUtil.setString(2, ring.getDesc());
			preDBUtil.setInt(3, ring.getId());
			preDBUtil.executePrepared();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(ex.toString());
		}
	}

	/**
	 * The detail rows are deleted before the info row so that no detail keeps the id of a removed
	 * parent. The same dbUtil is prepared again before the second bind.
	 */
	public void deleteRing(String id) throws Exception {
		String sqlstr1 = "delete from mb_ring_detail where ring_info_id = ?";
		String sqlstr2 = "delete from mb_ring_info where id = ?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedDelete(sqlstr1);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
			dbUtil.preparedDelete(sqlstr2);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(ex.toString());
		}
	}

	/**
	 * Removes a single detail row by its own id and leaves the parent info row in place.
	 */
	public void deleteRingDetail(String id) throws Exception {
		String sqlstr = "delete from mb_ring_detail where id = ?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedDelete(sqlstr);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(ex.toString());
		}
	}

	/**
	 * ring.getId() must be the detail row's id, the same id getRingDetailById puts into the Ring
	 * it returns.
	 */
	public void updateRingDetail(Ring ring) throws Exception {
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sqlstr = "UPDATE mb_ring_detail SET size=?,chord=?,path=? WHERE ID = ? ";
		try {
			preDBUtil.preparedUpdate(sqlstr);
			preDBUtil.setInt(1, ring.getSize());
			preDBUtil.setInt(2, ring.getChord());
			preDBUtil.setString(3, ring.getPath());
			preDBUtil.setInt(4, ring.getId());
			preDBUtil.executePrepared();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(ex.toString());
		}
	}

	/**
	 * Returns one detail row merged with its parent's name, description and column, or null when
	 * no row matches.
	 */
	public Ring getRingDetailById(String id) {
		Ring ring = null;
		// Both tables have id, create_time and create_user; d.* comes first so id is the detail's,
		// and the ctime and cuser aliases pick the detail row's values.
		String sqlstr = "select d.*,p.*,d.create_time ctime,d.create_user cuser from mb_ring_info p,mb_ring_detail d where p.id=d.ring_info_id  and d.id = ?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedSelect(sqlstr);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
			if (dbUtil.size() > 0) {
				ring = new Ring();
				ring.setId(dbUtil.getInt(0, "id"));
				ring.setName(dbUtil.getString(0, "ring_name"));
				ring.setDesc(dbUtil.getString(0, "ring_desc"));
				ring.setColumnId(dbUtil.getInt(0, "column_id"));
				ring.setCreateTime(dbUtil.getTimestamp(0, "ctime"));
				ring.setCreateUser(dbUtil.getString(0, "cuser"));
				ring.setPath(dbUtil.getString(0, "path"));
				ring.setChord(dbUtil.getInt(0, "chord"));
				ring.setSize(dbUtil.getInt(0, "size"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ring;
	}

	/**
	 * The value executePrepared returns is cast to Long and used as the new info id. If it is
	 * null, the NullPointerException from longValue is caught and rethrown like any other failure.
	 */
	public long addRing(Ring ring) throws Exception {
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sqlstr1 = "insert into mb_ring_info (ring_name,column_id,ring_desc,create_user) values(?,?,?,?)";
		try {
			preDBUtil.preparedInsert(sqlstr1);
			preDBUtil.setString(1, ring.getName());
			preDBUtil.setInt(2, ring.getColumnId());
			preDBUtil.setString(3, ring.getDesc());
			preDBUtil.setString(4, "admin"); // 需要动态获取提交用户
			Long id = (Long)preDBUtil.executePrepared();
			long longid = id.longValue();
			log.debug("insert ok!");
			return longid;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(ex.toString());
		}
	}

	/**
	 * The parent id is narrowed to int before binding, so an id above Integer.MAX_VALUE wraps:
	 * 2147483648 becomes -2147483648.
	 */
	public void addRing(Ring ring, long ring_info_id) throws Exception {
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sqlstr = "insert into mb_ring_detail (ring_info_id,size,chord,path,create_user) values(?,?,?,?,?)";
		try {
			preDBUtil.preparedInsert(sqlstr);
			preDBUtil.setInt(1, (int) ring_info_id);
			preDBUtil.setInt(2, ring.getSize());
			preDBUtil.setInt(3, ring.getChord());
			preDBUtil.setString(4, ring.getPath());
			preDBUtil.setString(5, "admin"); // 需要动态获取提交用户
			preDBUtil.executePrepared();
			log.debug("insert ok!");
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(ex.toString());
		}

	}
}
