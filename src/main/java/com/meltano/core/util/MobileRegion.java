/*
 * Sorts a mobile number into one of three carrier tags by trying each carrier's pattern in a fixed
 * order, and checks a number against a general mobile format. Each carrier pattern comes from the
 * provider configuration when one is set there, and from the constants here otherwise. Matching
 * goes through RegexUtil, which compiles the pattern case-insensitively and requires the whole
 * input to match.
 */
package com.meltano.core.util;

import com.meltano.core.handle.SPServiceConfigure;
import com.meltano.core.model.SPProvider;

/**
 * 手机号判断区域
 */
public class MobileRegion{
	/**
	 * 移动TAG
	 */
	public static final String CHINAMOBILE = "CHINAMOBILE";
	/**
	 * 联通TAG
	 */
	public static final String CHINAUNICOM = "CHINAUNICOM";
	/**
	 * 电信TAG
	 */
	public static final String CHINATELECOM = "CHINATELECOM";
	/**
	 * 中国移动手机格式
	 */
	public static final String CHINAMOBILE_REGEX = "(1[35][456789][0-9]{8})";
	/**
	 * 中国联通手机格式
	 */
	public static final String CHINAUNICOM_REGEX = "(13[0123][0-9]{8})";
	/**
	 * 中国电信手机格式
	 */
	public static final String CHINATELECOM_REGEX = "(07[34][0-9])?[0-9]{7}";
	/**
	 * 中国电信/中国移动/中国联通，手机格式校验
	 */
	public static final String MOBILE_REGEX = "(1[35][0-9]{9})";
	
	public static void main(String[] args){
		 boolean bool = RegexUtil.isMatch("0731","07[34][0-9]");
		 System.out.println(bool);
	}
	
	/**
	 * Any exception falls back to defaultp, such as when the lookup finds no provider for the id.
	 * A provider that has no pattern also gets defaultp.
	 */
	public static String getProviderPhonepattern(String providerid,String defaultp){
		try{
		SPProvider p = (SPProvider)SPServiceConfigure.getInstance().getProviders().get(providerid);
		String ret = p.getPhonepattern();
	    if(ret == null)
	    	return defaultp;
	    else
	    	return ret;
		}
		catch(Exception e)
		{
			return defaultp;
		}
	}
	/**
	 * 分拣手机
	 */
	public static String splitProvider(String mobile){
		if (mobile == null) return null;
		String type = "" ;
		// A null input gives null, and no match gives the empty string. With the default patterns,
		// "13912345678" is mobile and "13012345678" is unicom. "15012345678" matches none of them,
		// so it returns "".
		if(RegexUtil.isMatch(mobile,getProviderPhonepattern(CHINAMOBILE,CHINAMOBILE_REGEX)))
			type = CHINAMOBILE;
		else if(RegexUtil.isMatch(mobile,getProviderPhonepattern(CHINAUNICOM,CHINAUNICOM_REGEX)))
			type = CHINAUNICOM;
		else if(RegexUtil.isMatch(mobile,getProviderPhonepattern(CHINATELECOM,CHINATELECOM_REGEX)))
			type = CHINATELECOM;
		
		return type ;
	}
	
	/**
	 * 校验手机号码
	 * 
	 * @param mobileNumber
	 * @return boolean 校验通过返回true，否则返回false
	 */
	public static boolean checkMobileNumber(String mobileNumber){
		boolean flag = false;
		// Accepts any 13- or 15-prefixed 11-digit number, or the telecom form of seven digits with an
		// optional 4-digit prefix.
		if (RegexUtil.isMatch(mobileNumber,MOBILE_REGEX) 
				|| RegexUtil.isMatch(mobileNumber,CHINATELECOM_REGEX))
			flag = true;
		return flag;
	}

}
