// Stand-in for the helper library's list image loader: default picture at once, then the cached or fetched one.
package com.fenrilio.helper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.fenrilio.helper.http.Http;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class UtilAsyncListBitmap {

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private final File dir;
    private final int tagId;

    public UtilAsyncListBitmap(Context context, String cacheName, int tagId, int defaultRes) {
        this.dir = new File(context.getCacheDir(), cacheName);
        this.tagId = tagId;
    }

    public void get(final String url, final ImageView view, int defaultRes) {
        view.setImageResource(defaultRes);
        view.setTag(tagId, url);
        EXECUTOR.execute(() -> {
            File file = new File(dir, Integer.toHexString(url.hashCode()));
            Bitmap bitmap = null;
            try {
                byte[] data;
                if (file.exists()) {
                    data = Files.readAllBytes(file.toPath());
                } else {
                    data = Http.getInstance().load(url);
                    dir.mkdirs();
                    Files.write(file.toPath(), data);
                }
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            final Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result != null && url.equals(view.getTag(tagId))) {
                    view.setImageBitmap(result);
                }
            });
        });
    }
}
