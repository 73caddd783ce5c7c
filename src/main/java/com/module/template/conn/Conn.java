/*
 * Interface holding only SERVICE, the prefix used in HttpInlet request paths.
 */
package com.module.template.conn;

public interface Conn {
	 String SERVICE = "";
}
