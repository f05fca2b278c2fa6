/*
 * Holds one train record for the mobile train screens: schedule times at a station, remaining
 * ticket counts per seat class, price, route endpoints, seat and contact fields. Values are set
 * one by one through setters and read back through getters. Most getters return the field
 * unchanged, but getStart, getArrive and getRealArrive reformat a compact time string by inserting
 * a colon after its first two characters. The naming is not symmetric: setId and getId handle the
 * string train number, while setid and getid handle the separate int id, and getRealStart returns
 * the real start time without reformatting.
 */
package com.meltano.mobile.train.model;

/**
 * 火车实体类
 */

public class TrainInfoDetail {

	// 火车编号
	private String trainno;
	// 始发时间
	private String starttime;
	// 到达时间
	private String arrivetime;
	//车站名字
	private String stationName;
	//实际开车时间
	private String realstarttime;
	//实际到达时间
	private String realarrivetime;
	//硬座车票数量
	private int seatleft;
	//软座车票数量
	private int softseatleft;
	//硬卧车票数量
	private int bedleft;
	//软卧车票数量
	private int softbedleft;
	//无座车票数量
	private int noseatleft;
	//地址
	private String address;
	//名称
	private String name;
	//联系电话
	private String tel;
	//联系人
	private String people;
	//出发站
	private String from_station;
	//到达站
	private String to_station;
	//价格
	private int price;
	//座位号
	private String seat;
	//编号
	private int id;
	/**
	 * Returns the train number string, not the int id field; that field is read by getid.
	 */
	public String getId() {
		return trainno;
	}
	
	public String getStation() {
		return stationName;
	}
	
	/**
	 * Requires starttime to be set and at least two characters long, otherwise substring throws;
	 * for example "0830" becomes "08:30".
	 */
	public String getStart() {
		return new StringBuffer().append(starttime.substring(0,2)).append(
				":").append(starttime.substring(2)).toString();
	
	}
	/**
	 * Returned as stored, with no colon inserted, unlike the other time getters.
	 */
	public String getRealStart() {
		return realstarttime;
	
	}
	/**
	 * Same rule as getStart: arrivetime must be non-null with at least two characters, so "1745"
	 * becomes "17:45".
	 */
	public String getArrive() {
		return new StringBuffer().append(arrivetime.substring(0,2)).append(
				":").append(arrivetime.substring(2)).toString();
		
	}
	/**
	 * Unlike getStart and getArrive, null or empty input yields null instead of an exception;
	 * "1415" gives "14:15".
	 */
	public String getRealArrive() {
		if(realarrivetime!=null&&!realarrivetime.equals(""))
			return new StringBuffer().append(realarrivetime.substring(0,2)).append(
				":").append(realarrivetime.substring(2)).toString();
		else
			return null;
	}
	
	public int getseatleft() {
		return seatleft;
		
	}
	public int getsoftseatleft() {
		return softseatleft;
		
	}
	public int getbedleft() {
		return bedleft;
		
	}
	public int getsoftbedleft() {
		return softbedleft;
		
	}
	public int getnoseatleft() {
		return noseatleft;
		
	}
	public String getAddress() {
		return address;
		
	}
	public String getTel() {
		return tel;
		
	}
	public String getPeople() {
		return people;
		
	}
	public String getName() {
		return name;
		
	}
	public int getPrice() {
		return price;
		
	}
	public String getTo_station() {
		return to_station;
		
	}
	public String getFrom_station() {
		return from_station;
		
	}
	public String getSeat() {
		return seat;
		
	}
	public int getid() {
		return id;
		
	}
	
	public void setRealStart(String Realstart) {
		 realstarttime=Realstart;
	}
	
	public void setStart(String Start) {
		 starttime=Start;
	}
	
	public void setArrive(String Arrive) {
		arrivetime=Arrive;
	}
	
	public void setRealArrive(String Realarrive) {
		realarrivetime=Realarrive;
	}
	
	/**
	 * Stores the train number; the int id is set through setid instead.
	 */
	public void setId(String no) {
		trainno=no;
	}
	
	public void setStation(String stationname) {
		stationName=stationname;
	}
	
	public void setseatleft(int Seatleft) {
		 seatleft=Seatleft;
	}
	
	public void setsoftseatleft(int Softseatleft) {
		softseatleft=Softseatleft;
	}
	public void setbedleft (int Bedleft) {
		bedleft=Bedleft;
	}
	public void setsoftbedleft(int Softbedleft) {
		softbedleft=Softbedleft;
	}
	public void setnoseatleft(int Noseatleft) {
		noseatleft=Noseatleft;
	}
	public void setAddress(String Address) {
		address=Address;
	}
	public void setTel(String Tel) {
		tel=Tel;
	}
	public void setPeople(String People) {
		people=People;
	}
	public void setName(String Name) {
		 name=Name;
	}
	public void setPrice(int Price) {
		price=Price;
	}
	public void setSeat(String Seat) {
		seat=Seat;
	}
	public void setTo_station(String To_station) {
		 to_station=To_station;
	}
	public void setFrom_station(String From_station) {
		from_station=From_station;
	}
	public void setid(int id) {
		this.id=id;
	}
	
	
	 
}
