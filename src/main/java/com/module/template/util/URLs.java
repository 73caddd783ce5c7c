/*
 * Constant base addresses shared across the app for the API host, for image loading and for
 * interface calls.
 */
package com.module.template.util;

import java.io.Serializable;

public class URLs implements Serializable {

		public static final String HOST = "http://api.example/";
		public static final String IMGURL = "http://203.0.113.10/";

		public static final String inter = "http://203.0.113.10/interface/";

}
