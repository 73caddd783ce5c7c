/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.module.template.bean;

public class CaiPinListViewBean {

}
