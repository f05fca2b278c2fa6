/*
 * Reads the column tree and the services filed under a column from the database for the tag
 * classes. One shared instance is built eagerly. Every public method first checks that its id is a
 * plain integer, then runs one SQL statement on a new DBUtil and maps the rows into a boolean, a
 * name, Node objects or a ListInfo page. Any exception is printed and swallowed, so callers get
 * the same default as for no rows.
 */
package com.meltano.mobile.common.bussiness;

import com.meltano.mobile.common.model.Node;
import com.meltano.mobile.sms.model.ServiceInfo;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.util.ListInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CommonManage {
    private Logger log = Logger.getLogger(CommonManage.class);
    /**
     * Created when the class loads, so getInstance never returns null and all callers share this
     * object; the methods keep nothing between calls but this instance and the logger.
     */
    private static CommonManage instance = new CommonManage();

    private CommonManage() {
    }

    public static CommonManage getInstance() {
        return instance;
    }

    /**
     * 只允许整数 id 拼入 SQL 语句
     */
    private static boolean isValidId(String id) {
        // The id is appended straight into the SQL text, so only an optional minus sign followed
        // by digits is accepted: "42" and "-3" pass, while null, "", "4a" and "4 5" fail.
        return id != null && id.matches("-?\\d+");
    }

    /**
     * 判读栏目节点下是否有子节点
     * @param id
     * @return
     */
    public boolean hasSon(String id) {
        boolean result = false;
        // A rejected id answers false without opening a query.
        if (!isValidId(id))
            return result;
        DBUtil dbUtil = new DBUtil();
        String sqlstr = new StringBuffer(
                "SELECT count(id) count FROM mb_column_info where parent_id = ")
                .append(id).toString();
        log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());
        try {
            dbUtil.executeSelect(sqlstr);
            // Row 0, column 0 is the count: a parent with three child columns gives 3 and so true,
            // while a leaf gives 0.
            if (dbUtil.getInt(0, 0) > 0)
                result = true;
        } catch (SQLException e) {
            // Any failure falls through to the initial false, so an error looks the same as a
            // column without children.
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 通过id 查找节点字符串
     * @param id
     * @return
     */
    public String getTreeNode(String id) {
        String name = "";
        if (!isValidId(id))
            return name;
        DBUtil dbUtil = new DBUtil();
        String sqlstr = new StringBuffer(
                "SELECT column_name FROM mb_column_info where id = ")
                .append(id).toString();
        log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());
        try {
            dbUtil.executeSelect(sqlstr);
            // With no matching row, the empty string set above is returned, the same as for a
            // rejected id.
            if (dbUtil.size() > 0) {
                name = dbUtil.getString(0, "column_name");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return name;
    }

    /**
     * 获得id下的node List
     * @param id
     * @return
     */
    public List getChildrenNode(String id) {
        // Stays null for a rejected id, for no child rows and on error, so callers must check for
        // null rather than for an empty list.
        List list = null;
        if (!isValidId(id))
            return list;
        DBUtil dbUtil = new DBUtil();
        String sqlstr = new StringBuffer(
                "SELECT * FROM mb_column_info where parent_id = ").append(id)
                .toString();
        log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());
        try {
            dbUtil.executeSelect(sqlstr);
            if (dbUtil.size() > 0) {
                list = new ArrayList();
                for (int i = 0; i < dbUtil.size(); i++) {
                    Node node = new Node();
                    // Only these four columns of the SELECT * row are copied into each Node.
                    node.setId(dbUtil.getInt(i, "id"));
                    node.setName(dbUtil.getString(i, "column_name"));
                    node.setParentId(dbUtil.getInt(i, "parent_id"));
                    node.setDesc(dbUtil.getString(i, "column_desc"));
                    list.add(node);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }
    public ListInfo getBussinessByColumnId(String cid, long offset, int pageCount) {
        // Null is returned for a rejected id, an empty page or an error; a ListInfo is built only
        // when rows came back.
        ListInfo listInfo = null;
        List list = null;
        if (!isValidId(cid))
            return listInfo;
        DBUtil dbUtil = new DBUtil();

        String sqlstr = new StringBuffer(
                "select  id,service_name from mb_service_info where column_id = ").append(
                cid).toString();
        log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());
        try {
            // offset and pageCount are handed to the paging form of executeSelect; the loop below
            // walks only the rows this call returned.
            dbUtil.executeSelect(sqlstr,offset,pageCount);
            if (dbUtil.size() > 0) {
            	list = new ArrayList();
            	listInfo = new ListInfo();
            	// The overall count reported by DBUtil is stored separately from the rows, so a
            	// pager can show more pages than this list holds.
            	listInfo.setTotalSize(dbUtil.getTotalSize());
                for (int i = 0; i < dbUtil.size(); i++) {
                    ServiceInfo serviceInfo = new ServiceInfo();
                    serviceInfo.setId(dbUtil.getInt(i, "id"));
                    serviceInfo.setServiceName(dbUtil.getString(i, "service_name"));
                    list.add(serviceInfo);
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
}
