package com.nd.complatform;

/**
 *
 *  提供appid,appkey的类
 */
public class Constant {


	/** 开发者appID **/
	 public final static int appID_91Bean = 0;
   
     
     /**
	  * 开发者appKEY 
	  * */

	public  final static String appKEY_91Bean =
 "YOUR_APP_KEY";
  
}
