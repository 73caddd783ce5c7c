/*
 * Forwards the callback to AsyPost unchanged and adds no behavior.
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPost;

public class BaseAsyPost<T> extends AsyPost<T> {

	public BaseAsyPost(final AsyCallBack<T> callback) {
		super(callback);
	}

}
