/*
 * Holds a title and an ischeck flag, false until set.
 */
package com.module.template.bean;

public class TuiDanLiYouBean {

	public String title;

	public boolean ischeck;
}
