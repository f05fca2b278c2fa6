/*
 * Reads and writes picture records kept in two tables, mb_pic_info for a picture and mb_pic_detail
 * for its files, through one eagerly created instance. Each method opens its own PreparedDBUtil
 * and binds parameters by position; deletePic runs two statements, removing detail rows before the
 * parent row. Creating a picture takes two calls: addPic(pic) inserts the info row and returns its
 * generated id, which addPic(pic, id) then stores as pic_info_id. Readers print errors and return
 * null, while writers print them and rethrow a plain Exception carrying only the original's text.
 */
package com.meltano.mobile.pic.bussiness;

import com.meltano.mobile.pic.model.Picture;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.util.ListInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class PicManage
{

	private Logger log;

	/**
	 * Created at class load; the private constructor keeps this the only instance, so the logger
	 * is set once.
	 */
	private static PicManage instance = new PicManage();

	private PicManage()
	{
		log = Logger.getLogger(PicManage.class);
	}

	public static PicManage getInstance()
	{
		return instance;
	}

	public ListInfo getPicListByColumnId(String column_id, long offset, int pageSize)
	{
		ListInfo listInfo = null;
		List list = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		String sqlstr = "select * from mb_pic_info where column_id = ?";
		log.debug("sqlstr==" + sqlstr);
		try
		{
			// Only one page is fetched: preparedSelect gets the offset and page size, the loop
			// below reads the page's rows by index, and getTotalSize() supplies the full match
			// count for the pager.
			dbUtil.preparedSelect(sqlstr, offset, pageSize);
			dbUtil.setString(1, column_id);
			dbUtil.executePrepared();
			// With no rows listInfo stays null, so callers get null rather than an empty list, the
			// same as after a caught exception.
			if (dbUtil.size() > 0)
            {
                list = new ArrayList();
                listInfo = new ListInfo();
                listInfo.setTotalSize(dbUtil.getTotalSize());
                for (int i = 0; i < dbUtil.size(); i++)
                {
                    // column_id is not copied into each Picture, since every row shares the value
                    // passed in.
                    Picture pic = new Picture();
                    pic.setId(dbUtil.getInt(i, "id"));
                    pic.setName(dbUtil.getString(i, "pic_name"));
                    pic.setDesc(dbUtil.getString(i, "pic_desc"));
                    pic.setCreateTime(dbUtil.getTimestamp(i, "create_time"));
                    pic.setCreateUser(dbUtil.getString(i, "create_user"));
                    list.add(pic);
                }

                listInfo.setDatas(list);
            }
		}
		catch (SQLException se)
		{
			se.printStackTrace();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return listInfo;
	}

	/**
	 * id is a mb_pic_detail id, not a picture id. id, create_time and create_user exist in both joined
	 * tables: d.* comes first so id is the detail's, and the detail times are read through the aliases
	 * ctime and cuser. Returns null when no row matches or on any error.
	 */
	public Picture getPictureDetailById(String id)
	{
		Picture pic = null;
		String sqlstr = "select d.*,p.*,d.create_time ctime,d.create_user cuser from mb_pic_info p,mb_pic_detail d where p.id=d.pic_info_id  and d.id = ?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try
		{
			dbUtil.preparedSelect(sqlstr);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
			if (dbUtil.size() > 0)
            {
                pic = new Picture();
                pic.setId(dbUtil.getInt(0, "id"));
                // addPic writes pic_name, pic_desc and column_id into mb_pic_info and path, pix
                // and size into mb_pic_detail, so one joined row fills both halves of the Picture.
                pic.setName(dbUtil.getString(0, "pic_name"));
                pic.setDesc(dbUtil.getString(0, "pic_desc"));
                pic.setColumnId(dbUtil.getInt(0, "column_id"));
                pic.setCreateTime(dbUtil.getTimestamp(0, "ctime"));
                pic.setCreateUser(dbUtil.getString(0, "cuser"));
                pic.setPath(dbUtil.getString(0, "path"));
                pic.setPix(dbUtil.getString(0, "pix"));
                pic.setSize(dbUtil.getInt(0, "size"));
            }
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return pic;
	}

	public Picture getPictureById(String id)
	{
		Picture pic = null;
		String sqlstr = "select * from mb_pic_info where id = ?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try
		{
			dbUtil.preparedSelect(sqlstr);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
			// Only id, name, description and column id are filled; path, pix, size and the create
			// fields stay unset, and file data comes from getPictureDetailById.
			if (dbUtil.size() > 0)
            {
                pic = new Picture();
                pic.setId(dbUtil.getInt(0, "id"));
                pic.setName(dbUtil.getString(0, "pic_name"));
                pic.setDesc(dbUtil.getString(0, "pic_desc"));
                pic.setColumnId(dbUtil.getInt(0, "column_id"));
            }
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return pic;
	}

	/**
	 * Lists the detail rows of one picture, each carrying the parent's name and description.
	 * Returns null when empty or on error.
	 */
	public ListInfo getPicListById(String id, long offset, int pageSize)
	{
		List list = null;
		ListInfo listInfo = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		String sqlstr = "select d.*,p.pic_name,p.pic_desc from mb_pic_detail d,mb_pic_info p where pic_info_id=p.id and pic_info_id = ?";
		log.debug("sqlstr==" + sqlstr);
		try
		{
			dbUtil.preparedSelect(sqlstr, offset, pageSize);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
			if (dbUtil.size() > 0)
            {
                list = new ArrayList();
                listInfo = new ListInfo();
                listInfo.setTotalSize(dbUtil.getTotalSize());
                for (int i = 0; i < dbUtil.size(); i++)
                {
                    Picture pic = new Picture();
                    // Because d.* is selected but only pic_name and pic_desc come from p, id and
                    // create_time here belong to the detail row, not the picture; column_id is not
                    // read.
                    pic.setId(dbUtil.getInt(i, "id"));
                    pic.setName(dbUtil.getString(i, "pic_name"));
                    pic.setPath(dbUtil.getString(i, "path"));
                    pic.setPix(dbUtil.getString(i, "pix"));
                    pic.setSize(dbUtil.getInt(i, "size"));
                    pic.setDesc(dbUtil.getString(i, "pic_desc"));
                    pic.setCreateTime(dbUtil.getTimestamp(i, "create_time"));
                    pic.setCreateUser(dbUtil.getString(i, "create_user"));
                    list.add(pic);
                }

                listInfo.setDatas(list);
            }
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return listInfo;
	}

	public void updatePic(Picture pic)
		throws Exception
	{
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		// Only name and description change; column_id and the detail rows are left as they are.
		String sqlstr = "UPDATE mb_pic_info SET pic_name=?,pic_desc=? WHERE ID = ? ";
		try
		{
			preDBUtil.preparedUpdate(sqlstr);
			preDBUtil.setString(1, pic.getName());
			preDBUtil.setString(2, pic.getDesc());
			preDBUtil.setInt(3, pic.getId());
			preDBUtil.executePrepared();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// The new Exception keeps only ex.toString(), so its stack trace starts here; the
			// original trace is printed just above.
			throw new Exception(ex.toString());
		}
	}

	public void deletePic(String id)
		throws Exception
	{
		String sqlstr1 = "delete from mb_pic_detail where pic_info_id = ?";
		String sqlstr2 = "delete from mb_pic_info where id = ?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try
		{
			// Detail rows are deleted first so that no mb_pic_detail row is left pointing at a
			// removed picture id; the same dbUtil is prepared again for the second statement.
			dbUtil.preparedDelete(sqlstr1);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
			dbUtil.preparedDelete(sqlstr2);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw new Exception(ex.toString());
		}
	}

	public void updatePicDetail(Picture pic)
		throws Exception
	{
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		// Updates a single detail row by its own id, so pic.getId() must hold a detail id, not a
		// picture id; pic_info_id is not changed.
		String sqlstr = "UPDATE mb_pic_detail SET size=?,pix=?,path=? WHERE ID = ? ";
		try
		{
			preDBUtil.preparedUpdate(sqlstr);
			preDBUtil.setInt(1, pic.getSize());
			preDBUtil.setString(2, pic.getPix());
			preDBUtil.setString(3, pic.getPath());
			preDBUtil.setInt(4, pic.getId());
			preDBUtil.executePrepared();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw new Exception(ex.toString());
		}
	}

	public void deletePicDetail(String id)
		throws Exception
	{
		// Removes one file row and leaves its parent in mb_pic_info, even when that was the
		// picture's last detail.
		String sqlstr = "delete from mb_pic_detail where id = ?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try
		{
			dbUtil.preparedDelete(sqlstr);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw new Exception(ex.toString());
		}
	}

	public long addPic(Picture pic)
		throws Exception
	{
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sqlstr1 = "insert into mb_pic_info (pic_name,column_id,pic_desc,create_user) values(?,?,?,?)";
		try
		{
			preDBUtil.preparedInsert(sqlstr1);
			preDBUtil.setString(1, pic.getName());
			preDBUtil.setInt(2, pic.getColumnId());
			preDBUtil.setString(3, pic.getDesc());
			// create_user is stored as admin whatever the Picture holds.
			preDBUtil.setString(4, "admin");
			// The insert's result is cast to Long and taken as the new row id; a null result fails
			// on longValue and any other type fails the cast, and both are rethrown below.
			Long id = (Long)preDBUtil.executePrepared();
			long longid = id.longValue();
			log.debug("insert ok!");
			return longid;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw new Exception(ex.toString());
		}
	}

	public void addPic(Picture pic, long id)
		throws Exception
	{
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sqlstr = "insert into mb_pic_detail (pic_info_id,size,pix,path,create_user) values(?,?,?,?,?)";
		try
		{
			preDBUtil.preparedInsert(sqlstr);
			// The parent id is narrowed to int, so it must fit in an int: 2147483648 would be
			// stored as -2147483648.
			preDBUtil.setInt(1, (int)id);
			preDBUtil.setInt(2, pic.getSize());
			preDBUtil.setString(3, pic.getPix());
			preDBUtil.setString(4, pic.getPath());
			preDBUtil.setString(5, "admin");
			preDBUtil.executePrepared();
			log.debug("insert ok!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw new Exception(ex.toString());
		}
	}
}
