/*
 * Loads rows of the APARTMENTS table, ordered by bedrooms, bathrooms and price, and maps each row
 * to an Apartment to serve as pager data. One overload fetches a single page by offset and page
 * size, the other fetches every row; both map rows through one shared helper. On SQLException the
 * trace is printed and a ListInfo with no data set is returned.
 */
package com.meltano.wap.tag;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import dwr.sample.Apartment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TestList  extends DataInfoImpl{
  
	protected ListInfo getDataList(String id, boolean needRecallData,long offset,int pagesize) {
		String sql = "select * from APARTMENTS order by bedrooms, bathrooms, price";
		DBUtil dbUtil = new DBUtil();
		ListInfo listInfo = new ListInfo();
		try {
			dbUtil.executeSelect(sql,offset,pagesize);
			List list = new ArrayList();
			for(int i = 0; i < dbUtil.size(); i ++){
				Apartment apartment = getApartment(dbUtil, i);
				list.add(apartment);
			}
			// The total count covers the whole query, not just this page, so the pager can work
			// out how many pages there are.
			listInfo.setTotalSize(dbUtil.getTotalSize());
			listInfo.setDatas(list);
		} catch (SQLException e) {			
			e.printStackTrace();
		}
		return listInfo;
	}

	/**
	 * Row index i must be in 0 to size()-1 of the last executed select.
	 */
	private Apartment getApartment(DBUtil rs, int i) throws SQLException {
		Apartment ap = new Apartment();
		ap.setId(rs.getInt(i , "id"));
		ap.setAddress(rs.getString(i , "address"));
		ap.setBedrooms(rs.getInt(i , "bedrooms"));
		ap.setBathrooms(rs.getInt(i , "bathrooms"));
		ap.setPrice(rs.getInt(i , "price"));
		ap.setCity(rs.getString(i , "city"));
		ap.setProvince(rs.getString(i , "province"));
		return ap;
	}
	/**
	 * Unlike the paged overload, this one sets no total size.
	 */
	protected ListInfo getDataList(String id, boolean needRecallData) {		
		String sql = "select * from APARTMENTS order by bedrooms, bathrooms, price" ;
		DBUtil dbUtil = new DBUtil();
		ListInfo listInfo = new ListInfo();
		try {
			dbUtil.executeSelect(sql);
			List list = new ArrayList();
			for(int i = 0; i < dbUtil.size(); i ++){
				Apartment apartment = getApartment(dbUtil, i);
				list.add(apartment);
			}
			listInfo.setDatas(list);
		} catch (SQLException e) {			
			e.printStackTrace();
		}
		return listInfo;
	}

	public static void main(String[] args) {
		TestList test = new TestList();
		

	}

}
