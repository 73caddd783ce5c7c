/*
 * Sets up process-wide services once when the app process starts: crash reporting, push messaging,
 * the helper library, request logging, the progress dialog shown around HTTP calls, two image
 * loaders, screen scaling and a preferences store. All of these are kept in static fields, which
 * stay null until onCreate has run. getInstance hands the same instance to activities. Activities
 * use it to read the shop id and title held in the default shared preferences, and to check
 * connectivity. replaceBlank is a standalone helper that removes all whitespace from a string.
 */
package com.module.template;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import cn.jpush.android.api.JPushInterface;

import com.module.template.widget.SpotsDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.init.Helper;
import com.fenrilio.helper.scale.ScaleScreenHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilAsyncListBitmap;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseApplication extends AppApplication {

    public static BaseApplication applicationContext;
    public static BasePreferences BasePreferences;
    public static UtilAsyncListBitmap UtilAsyncListBitmap, UtilAsyncBitmap;
    public static ScaleScreenHelper ScaleScreenHelper;
    /**
     * jinbi_num starts as null, while bankid and bankname start as empty strings.
     */
    public static String jinbi_num,bankid="",bankname="";


    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        Helper.Initialize(this, "mahuawaimai");
        // getInstance returns this reference, so it is null for any code that runs before this
        // line.
        applicationContext = this;
        Http.getInstance().setIsLog(true);
        UtilAsyncBitmap = new UtilAsyncListBitmap(this, "mhshw", R.id.defu_id, R.mipmap.shangjia);
        // Gives the shared Http instance a way to build, show and dismiss a SpotsDialog, so
        // requests can show a progress dialog bound to the calling context.
        Http.getInstance().setOnStartEndCreateDialog(new Http.OnStartEndCreateDialog<SpotsDialog>() {
            @Override
            public SpotsDialog onCreate(Context context) {
                return new SpotsDialog(context);
            }

            @Override
            public void show(SpotsDialog spotsDialog) {
                spotsDialog.show();
            }

            @Override
            public void dismiss(SpotsDialog spotsDialog) {
                spotsDialog.dismiss();
            }
        });
        ScaleScreenHelper = ScaleScreenHelperFactory.create(this, 720);
        // Second image loader with its own cache name and default image (the launcher icon),
        // separate from UtilAsyncBitmap above, which falls back to R.mipmap.shangjia.
        UtilAsyncListBitmap = new UtilAsyncListBitmap(this, "mahuawaimai", R.id.default_id, R.mipmap.ic_launcher);
        BasePreferences = new BasePreferences(this, "mahuawaimai");
    }

    /**
     * Returns "" for null input; otherwise removes every whitespace character, e.g. " 12 3\n"
     * becomes "123".
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // \s* also matches tab, CR and LF, and its empty matches replace nothing, so the
            // alternation removes exactly the whitespace.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public void setshopid(int shopid) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // commit writes synchronously on the calling thread, so a following getshopid sees the new
        // value.
        preferences.edit().putInt("shopid", shopid).commit();
    }

    public int getshopid() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Returns 0 when no shop id was ever stored; callers turn this into the string "0" for
        // requests.
        return preferences.getInt("shopid", 0);
    }

    public void settitle(String title) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.edit().putString("title", title).commit();
    }

    public String gettitle() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Returns "" when no title was stored.
        return preferences.getString("title", "");
    }

    public static BaseApplication getInstance() {
        return applicationContext;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Counts a network that is still connecting as connected; returns false when there is no
        // active network.
        return ni != null && ni.isConnectedOrConnecting();
    }





}
