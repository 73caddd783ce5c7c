// Stand-in for the helper library's GET request: public String fields as the query, callbacks on the main thread.
package com.fenrilio.helper.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AsyGet<T> {

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private final AsyCallBack<T> callBack;
    protected String TOAST = "";

    public AsyGet(AsyCallBack<T> callBack) {
        this.callBack = callBack;
    }

    protected T parser(JSONObject jsonObject) {
        return null;
    }

    public void execute(Context context) {
        execute(context, true, 0);
    }

    public void execute(Context context, boolean showDialog) {
        execute(context, showDialog, 0);
    }

    public void execute(Context context, final boolean showDialog, final int type) {
        final Object dialog = showDialog ? Http.getInstance().showDialog(context) : null;
        try {
            callBack.onStart(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String url = url();
        EXECUTOR.execute(() -> {
            String body = null;
            try {
                body = Http.getInstance().get(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            final String reply = body;
            new Handler(Looper.getMainLooper()).post(() -> finish(reply, type, dialog));
        });
    }

    private String url() {
        StringBuilder url = new StringBuilder(getClass().getAnnotation(HttpServer.class).value())
                .append(getClass().getAnnotation(HttpInlet.class).value());
        char separator = '?';
        try {
            for (Class<?> c = getClass(); c != AsyGet.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (field.getType() == String.class && Modifier.isPublic(modifiers)
                            && !Modifier.isStatic(modifiers) && field.get(this) != null) {
                        url.append(separator).append(field.getName()).append('=')
                                .append(URLEncoder.encode((String) field.get(this), StandardCharsets.UTF_8));
                        separator = '&';
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return url.toString();
    }

    private void finish(String body, int type, Object dialog) {
        T t = null;
        String toast = "网络异常";
        try {
            t = parser(new JSONObject(body));
            toast = TOAST;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (t != null) {
                callBack.onSuccess(toast, type, t);
            } else {
                callBack.onFail(toast, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            callBack.onEnd(toast, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http.getInstance().dismissDialog(dialog);
    }
}
