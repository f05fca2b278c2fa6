/*
 * Singleton that answers train queries by building SQL text and running it through a new DBUtil on
 * each call. Each method escapes its string arguments with escapeSql, reads result rows by index
 * and maps chosen columns onto TrainInfoDetail objects. Exceptions are printed and swallowed. List
 * queries then return an empty list, and single-record queries return a TrainInfoDetail with
 * nothing set, so callers see the same result for no rows and for an error. Several queries share
 * the same fixed start_date and stop_date literal filters.
 */
package com.meltano.mobile.train.bussiness;

import com.meltano.mobile.train.model.TrainInfoDetail;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class TrainQuery {
	private Logger log = Logger.getLogger(TrainInfoDetail.class);
	private static TrainQuery instance = null;

	private TrainQuery() {
	}

	/**
	 * Creates the single instance lazily on first call. The class keeps no per-query state,
	 * because each method builds its own DBUtil.
	 */
	public static TrainQuery getInstance() {
		if (instance == null) {
			instance = new TrainQuery();
		}

		return instance;
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside its quoted SQL literal; for example,
		// O'Neil becomes O''Neil. A null passes through unchanged, and StringBuffer.append then
		// writes the text null into the query.
		return value == null ? null : value.replace("'", "''");
	}


	/**
	 * 根据具体车次查询该车次沿途的停靠点
	 * 
	 * @return 返回该车次的列车信息
	 */
	public List getTrainMessageById(String train_no) {
		TrainInfoDetail traininfo;
		List list = null;
		DBUtil dbUtil = new DBUtil();
		// The quoted train code is matched exactly on station_train_code, and rows come back in
		// station_no order.
		String sqlstr = new StringBuffer(
				"SELECT station_train_code,station_name,arrive_time FROM mb_train_stop_time where station_train_code = '")
				.append(escapeSql(train_no)).append("'").append(" AND ").append(
						"(start_date < '20051231')").append(" AND ").append(
						"(stop_date < '21100401')").append("").append(
						" order by station_no").toString();
		try {
			dbUtil.executeSelect(sqlstr);
			System.out.println(sqlstr);
			System.out.println(dbUtil.size());
			// A list is allocated only when rows exist, and the final return substitutes an empty
			// list, so the result is never null.
			if (dbUtil.size() > 0) {
				list = new ArrayList();
				for (int i = 0; i < dbUtil.size(); i++) {
					traininfo = new TrainInfoDetail();
					traininfo.setId(dbUtil.getString(i, "station_train_code"));
					traininfo.setStation(dbUtil.getString(i, "station_name"));
					traininfo.setArrive(dbUtil.getString(i, "arrive_time"));
					list.add(traininfo);
				}

			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return (list != null ? list : new ArrayList());// 返回该车次的列车信息
	}

	/**
	 * 根据目的停靠点查询列车的车次
	 * 
	 * @return 返回该车次的列车信息
	 */
	public List getTrainNoByStationname(String stationname) {
		TrainInfoDetail traininfo;
		List list = null;
		DBUtil dbUtil = new DBUtil();
		// The self-join pairs two stops of the same train_no where a comes before b by station_no.
		// The departure station is fixed in the literal; only the destination is a parameter.
		// GROUP BY collapses repeated train codes to one row each.
		String sqlstr = new StringBuffer(
				"SELECT a.station_train_code FROM mb_train_stop_time a INNER JOIN mb_train_stop_time b ON a.station_no < b.station_no and a.train_no = b.train_no WHERE a.station_name = '长沙'")
				.append(" AND b.station_name = '")
				.append(escapeSql(stationname))
				.append("' AND (a.start_date < '20051231')")
				.append("AND (a.stop_date < '21100401') GROUP BY a.station_train_code")
				.toString();
		try {
			dbUtil.executeSelect(sqlstr);
			System.out.println(sqlstr);
			System.out.println(dbUtil.size());
			if (dbUtil.size() > 0) {
				list = new ArrayList();
				for (int i = 0; i < dbUtil.size(); i++) {
					traininfo = new TrainInfoDetail();
					traininfo.setId(dbUtil.getString(i, "station_train_code"));
					list.add(traininfo);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return (list != null ? list : new ArrayList());// 返回该车次的列车信息
	}

	/**
	 * 根据具体车次，出发时间查询该车次余票情况
	 * 
	 * @param trainno
	 * @return 返回该车次的列车余票信息
	 */
	public TrainInfoDetail getTicketById(String trainno, String date) {
		TrainInfoDetail traininfo = new TrainInfoDetail();
		DBUtil dbUtil = new DBUtil();
		Calendar cal;
		cal = Calendar.getInstance();
		cal.setTime(new Date());
		// trainDate starts as today, and the default branch below leaves it that way.
		String trainDate = StringUtil.getFormatDate(cal.getTime(), "yyyyMMdd");
		// parseInt runs outside the try, so a non-numeric date throws NumberFormatException to the
		// caller.
		int day = Integer.parseInt(date);
		String today = StringUtil.getFormatDate(cal.getTime(), "yyyyMMdd");
		// The date argument picks a day offset: 1 means today, and any n from 2 to 6 adds n-1
		// days. For example, "3" adds 2 days and formats the day after tomorrow as yyyyMMdd. Any
		// other number keeps today.
		switch (day) {
		case 1:
			trainDate = today;
			break;

		case 2:
			cal.add(Calendar.DAY_OF_MONTH, 1);
			trainDate = StringUtil.getFormatDate(cal.getTime(), "yyyyMMdd");
			break;

		case 3:
			cal.add(Calendar.DAY_OF_MONTH, 2);
			trainDate = StringUtil.getFormatDate(cal.getTime(), "yyyyMMdd");
			break;

		case 4:
			cal.add(Calendar.DAY_OF_MONTH, 3);
			trainDate = StringUtil.getFormatDate(cal.getTime(), "yyyyMMdd");
			break;

		case 5:
			cal.add(Calendar.DAY_OF_MONTH, 4);
			trainDate = StringUtil.getFormatDate(cal.getTime(), "yyyyMMdd");
			break;

		case 6:
			cal.add(Calendar.DAY_OF_MONTH, 5);
			trainDate = StringUtil.getFormatDate(cal.getTime(), "yyyyMMdd");
			break;

		default:
			break;
		}
		System.out.println(trainDate);
		String sqlstr = new StringBuffer(
				"SELECT train_no,seatleft,softseatleft,bedleft,softbedleft,noseatleft FROM mb_train_tkleft where train_no = '")
				.append(escapeSql(trainno)).append("' and train_date='").append(trainDate)
				.append("'").toString();
		try {
			dbUtil.executeSelect(sqlstr);
			// Only the first row is read; if no row matches, the returned object keeps its
			// defaults.
			if (dbUtil.size() > 0) {
				traininfo.setId(dbUtil.getString(0, "train_no"));
				traininfo.setseatleft(dbUtil.getInt(0, "seatleft"));
				traininfo.setsoftseatleft(dbUtil.getInt(0, "softseatleft"));
				traininfo.setbedleft(dbUtil.getInt(0, "bedleft"));
				traininfo.setsoftbedleft(dbUtil.getInt(0, "softbedleft"));
				traininfo.setnoseatleft(dbUtil.getInt(0, "noseatleft"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return traininfo;// 返回该车次的列车余票信息
	}

	/**
	 * 根据车次，目的城市查询该车次到达该停靠点时间
	 * 
	 * @param trainno
	 *            列车车次
	 * @param stationname
	 *            列车目的地
	 * @return 返回该车次到达该目的地的时间
	 */
	public TrainInfoDetail getStationTimeById(String trainno, String stationname) {
		TrainInfoDetail traininfo = new TrainInfoDetail();
		DBUtil dbUtil = new DBUtil();
		// Matches both the train code and the station name exactly, and only the first matching
		// row is used.
		String sqlstr = new StringBuffer(
				"SELECT arrive_time,station_train_code,station_name FROM mb_train_stop_time where station_train_code = '")
				.append(escapeSql(trainno)).append("' AND station_name='").append(
						escapeSql(stationname)).append("'").append(" AND ").append(
						"(start_date < '20051231')").append(" AND ").append(
						"(stop_date < '21100401')").append("").toString();
		try {
			dbUtil.executeSelect(sqlstr);
			if (dbUtil.size() > 0) {
				traininfo.setId(dbUtil.getString(0, "station_train_code"));
				traininfo.setStation(dbUtil.getString(0, "station_name"));
				System.out.println(dbUtil.getString(0, "station_name"));
				traininfo.setArrive(dbUtil.getString(0, "arrive_time"));
			} else {
				// An unmatched train and station pair returns an empty object and is only logged
				// at debug level.
				log.debug("在mb_train_stop_time表中没有找到相应的记录");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return traininfo;// 返回该车次到达该目的地的时间
	}

	/**
	 * 根据出发停靠点，目的停靠点，查询列车的车次
	 * 
	 * @return 返回该车次的列车信息
	 */
	public List getTrainNoByDouStationname(String stationname1,
			String stationname2) {
		TrainInfoDetail traininfo;
		List list = null;
		DBUtil dbUtil = new DBUtil();
		// This is the same self-join as getTrainNoByStationname, but both stations are parameters:
		// stationname1 must come before stationname2 by station_no on the same train_no.
		String sqlstr = new StringBuffer(
				"SELECT a.station_train_code FROM mb_train_stop_time a INNER JOIN mb_train_stop_time b ON a.station_no < b.station_no and a.train_no = b.train_no WHERE a.station_name = '")
				.append(escapeSql(stationname1)).append("'").append(" ").append(
						"AND b.station_name = '").append(escapeSql(stationname2)).append(
						"' AND (a.start_date < '20051231')").append(
						"AND (a.stop_date < '21100401') GROUP BY a.station_train_code")
				.toString();
		try {
			dbUtil.executeSelect(sqlstr);
			if (dbUtil.size() > 0) {
				list = new ArrayList();
				for (int i = 0; i < dbUtil.size(); i++) {
					traininfo = new TrainInfoDetail();
					traininfo.setId(dbUtil.getString(i, "station_train_code"));
					list.add(traininfo);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return (list != null ? list : new ArrayList());// 返回该车次的列车信息
	}

	/**
	 * 根据areaid查询火车票代售点
	 */

	public List getSellMessageByAreaId(String area) {
		TrainInfoDetail traininfo;
		List list = null;
		DBUtil dbUtil = new DBUtil();
		// Selects every column, but maps only the agent fields and id onto each TrainInfoDetail.
		String sqlstr = new StringBuffer(
				"SELECT * FROM mb_train_sell_ticket where areaid = '")
				.append(escapeSql(area)).append("'").toString();
		try {
			dbUtil.executeSelect(sqlstr);
			if (dbUtil.size() > 0) {
				list = new ArrayList();
				for (int i = 0; i < dbUtil.size(); i++) {
					traininfo = new TrainInfoDetail();
					traininfo.setAddress(dbUtil.getString(i, "agent_address"));
					traininfo.setTel(dbUtil.getString(i, "phone_no"));
					traininfo.setPeople(dbUtil.getString(i, "contact_man"));
					traininfo.setName(dbUtil.getString(i, "agent_name"));
					traininfo.setid(dbUtil.getInt(i, "id"));
					list.add(traininfo);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return (list != null ? list : new ArrayList());
	}

	/**
	 * 根据id查询火车票代售点
	 */

	public TrainInfoDetail getSellMessageById(int id) {
		TrainInfoDetail traininfo = new TrainInfoDetail();
		DBUtil dbUtil = new DBUtil();
		String sqlstr = new StringBuffer(
				"SELECT * FROM mb_train_sell_ticket where id = '").append(id)
				.append("'").toString();
		try {
			dbUtil.executeSelect(sqlstr);
			if (dbUtil.size() > 0) {
				// Each row overwrites the same object, so with several rows the last row's values
				// are returned. The id column itself is not copied back.
				for (int i = 0; i < dbUtil.size(); i++) {
					traininfo.setAddress(dbUtil.getString(i, "agent_address"));
					traininfo.setTel(dbUtil.getString(i, "phone_no"));
					traininfo.setPeople(dbUtil.getString(i, "contact_man"));
					traininfo.setName(dbUtil.getString(i, "agent_name"));
				}
				return traininfo;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return traininfo;
	}

	/**
	 * 根据具体车次查询该车次列车实时快报
	 * 
	 * @param trainno
	 *            具体车次
	 * @return 返回该车次的到站时间
	 */
	public TrainInfoDetail getRealTimeById(String trainno) {
		TrainInfoDetail traininfo = new TrainInfoDetail();
		DBUtil dbUtil = new DBUtil();
		// Parentheses group the two code alternatives, so a row matching either train_code or
		// station_train_code must still pass both date filters.
		String sqlstr = new StringBuffer(
				"SELECT * FROM mb_train_realtime where (train_code = '").append(
				escapeSql(trainno)).append("'").append(" OR ").append(
				"station_train_code='").append(escapeSql(trainno)).append("')").append(
				" AND ").append("(start_date < '20051231')").append(" AND ")
				.append("(stop_date < '21100401')").append("").toString();
		try {
			dbUtil.executeSelect(sqlstr);
			// Reads only the first row: real_arrv_time goes to RealArrive and exp_arrv_time goes
			// to Arrive.
			if (dbUtil.size() > 0) {
				traininfo.setId(dbUtil.getString(0, "station_train_code"));
				traininfo.setRealArrive(dbUtil.getString(0, "real_arrv_time"));
				traininfo.setArrive(dbUtil.getString(0, "exp_arrv_time"));
			} else {
				log.debug("在mb_train_realtime表中没有找到相应的记录");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return traininfo;// 返回该车次的列车信息
	}

	/**
	 * 根据具体车次查询火车票价格
	 * 
	 * @param train_no
	 *            具体车次
	 * @param my_station_name
	 *            车站名称
	 * @param train_date
	 *            出发时间
	 * @return 返回该车次的价格
	 */

	public List getPrice(String train_no, String my_station_name,
			String train_date) throws SQLException {
		TrainInfoDetail traininfo;
		List list = null;
		DBUtil dbUtil = new DBUtil();
		// Calls the stored procedure get_train_price with three escaped, quoted arguments in this
		// order: train, station, date.
		String sqlstr = new StringBuffer("exec get_train_price '")
				.append(escapeSql(train_no)).append("','")
				.append(escapeSql(my_station_name)).append("','")
				.append(escapeSql(train_date)).append("'").toString();
		// The method declares SQLException but catches it here, so errors surface only as printed
		// stack traces and an empty list.
		try {
			dbUtil.executeSelect(sqlstr);
			if (dbUtil.size() > 0) {
				list = new ArrayList();
				// Each result row becomes one price entry: the ticket price as an int, the seat
				// type name, and the from and to station names.
				for (int i = 0; i < dbUtil.size(); i++) {
					traininfo = new TrainInfoDetail();
					traininfo.setPrice(dbUtil.getInt(i, "ticket_price"));
					traininfo
							.setSeat(dbUtil.getString(i, "seat_type_name"));
					traininfo.setTo_station(dbUtil.getString(i,
							"to_station_name"));
					traininfo.setFrom_station(dbUtil.getString(i,
							"from_station_name"));
					list.add(traininfo);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return (list != null ? list : new ArrayList());
	}
}
