/*
 * Plain holder of orderid, posttime, account and paytype strings.
 */
package com.module.template.bean;

public class CaiWuGuanLiNextBean {

	public String orderid;

	public String posttime;

	public String account;
	
	public String paytype;
	
}
