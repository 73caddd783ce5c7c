/*
 * Forwards the callback to AsyGet unchanged, adding only the HttpServer annotation with
 * Conn.SERVICE.
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyGet;
import com.fenrilio.helper.http.note.HttpServer;

@HttpServer(Conn.SERVICE)
public class BaseAsyGet<T> extends AsyGet<T> {

	public BaseAsyGet(final AsyCallBack<T> callback) {
		super(callback);
	}

}
