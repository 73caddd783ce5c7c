/*
 * Evaluation record with ordernum, id and posttime, shown by YongHuPingLunListViewAdapter.
 */
package com.module.template.bean;

public class YongHuPingJiaBean {

	public String ordernum;

	public String id;

	public String posttime;
	
}
