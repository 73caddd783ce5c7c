// Stand-in for the helper library's POST request; the app only subclasses it and never sends one.
package com.fenrilio.helper.http;

public class AsyPost<T> {

    public AsyPost(AsyCallBack<T> callBack) {
    }
}
