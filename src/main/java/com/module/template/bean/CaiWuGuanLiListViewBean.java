/*
 * Holds date, number and account text for one account-list row.
 */
package com.module.template.bean;

public class CaiWuGuanLiListViewBean {

	public String date;

	public String number;

	public String account;
}
