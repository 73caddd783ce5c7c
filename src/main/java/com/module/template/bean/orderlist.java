/*
 * Holds date, number and account strings, like CaiWuGuanLiListViewBean.
 */
package com.module.template.bean;

public class orderlist {

	public String date;

	public String number;

	public String account;
}
