// Stand-in for the helper library's HTTP core: fetching, logging, the loading dialog and the server setting.
package com.fenrilio.helper.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Http {

    private static final Http INSTANCE = new Http();
    private boolean isLog;
    private OnStartEndCreateDialog onStartEndCreateDialog;

    public interface OnStartEndCreateDialog<T> {
        T onCreate(Context context);

        void show(T t);

        void dismiss(T t);
    }

    public static Http getInstance() {
        return INSTANCE;
    }

    /** With the system property helper.server set, sends http://203.0.113.x/... there instead. */
    public static String rewrite(String url) {
        String server = System.getProperty("helper.server");
        if (server == null || !url.startsWith("http://203.0.113.")) {
            return url;
        }
        return server + url.substring(url.indexOf('/', 7) + 1);
    }

    public void setIsLog(boolean isLog) {
        this.isLog = isLog;
    }

    public <T> void setOnStartEndCreateDialog(OnStartEndCreateDialog<T> onStartEndCreateDialog) {
        this.onStartEndCreateDialog = onStartEndCreateDialog;
    }

    public byte[] load(String url) throws IOException {
        url = rewrite(url);
        if (isLog) {
            Log.i("Http", url);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        } finally {
            connection.disconnect();
        }
    }

    String get(String url) throws IOException {
        String body = new String(load(url), StandardCharsets.UTF_8);
        if (isLog) {
            Log.i("Http", body);
        }
        return body;
    }

    Object showDialog(Context context) {
        if (onStartEndCreateDialog == null) {
            return null;
        }
        Object dialog = onStartEndCreateDialog.onCreate(context);
        onStartEndCreateDialog.show(dialog);
        return dialog;
    }

    void dismissDialog(Object dialog) {
        if (dialog != null) {
            onStartEndCreateDialog.dismiss(dialog);
        }
    }
}
