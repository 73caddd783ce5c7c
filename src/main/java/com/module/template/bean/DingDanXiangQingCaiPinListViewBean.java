/*
 * Plain holder for a title, an account and a number string.
 */
package com.module.template.bean;

public class DingDanXiangQingCaiPinListViewBean {

	public String title;

	public String account;

	public String number;
	
}
