/*
 * Bank card record: title, id, picurl and banknumber, filled by parsers.
 */
package com.module.template.bean;

public class ChuXuKaBean {
	
	public String title;
	
	public String id;
	
	public String picurl;
	
	public String  banknumber;
	
}
