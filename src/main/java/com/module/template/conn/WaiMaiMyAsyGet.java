/*
 * Base of the request classes shown: it passes the callback to AsyGet and carries the HttpServer
 * annotation giving the server address.
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyGet;
import com.fenrilio.helper.http.note.HttpServer;

@HttpServer("http://203.0.113.10/")
public class WaiMaiMyAsyGet<T>extends AsyGet<T> {

    public WaiMaiMyAsyGet(AsyCallBack<T> back) {
        super(back);
    }

}
