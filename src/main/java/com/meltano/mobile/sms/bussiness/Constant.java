/*
 * Holds the string codes that handlers compare message words against: train query letters,
 * ticket-outlet list and detail options, district numbers, help text, and the two test words that
 * CMCCHandler.process checks. Some codes share a value, for example TRAIN_SHOP_LIST and
 * TRAIN_YUELU are both "1", so the string alone cannot tell which one was meant.
 */
package com.meltano.mobile.sms.bussiness;

public interface Constant {

	public static final String TRAIN_HELP = "CPCX";
	public static final String TRAIN_HELP_INFO = "欢迎使用。。。。。";
	
	// 列车时刻表
	public static final String TRAIN_TRAIN_LINE = "A";
	// 所有车站
	public static final String TRAIN_STATION = "B";
	// 车次票价
	public static final String TRAIN_PRICE = "C";
	// the actual real time
	public static final String TRAIN_REAL_TIME = "D";
	// 余票查询
	public static final String TRAIN_TICKET_COUNT = "E";
	// 到达一个站的车次的查询
	public static final String TRAIN_STATION_STATION = "F";
	// 售票网点查询
	public static final String TRAIN_TICKET_SHOP = "WD";
	public static final String TRAIN_SHOP_LIST = "1";
	public static final String TRAIN_SHOP_DETAIL = "2";
	public static final String TRAIN_SHOP_HELP = "回复您要a+查询的区的编号查询该区的网点列表";
	public static final String TRAIN_YUELU = "1";
	public static final String TRAIN_YUHUA = "2";
	public static final String TRAIN_TIANXIN = "3";
	public static final String TRAIN_KAIFU = "4";
	public static final String TRAIN_FURONG = "5";

	public static final String TRAIN_OTHER = "";

	// 联调测试
	public static final String CMCCTEST = "cmcctest";

	// spCode测试
	public static final String SPCODE = "1860";

}
