/*
 * Settings screen: the layout is inflated and passed through BaseApplication.ScaleScreenHelper,
 * then, once the host activity exists, five clickable rows are looked up and this fragment is
 * registered as their shared click listener. onClick dispatches by view id. Three rows open other
 * activities. One row posts the app's version code through PostJson_appv and reacts to the reply
 * message. The last row builds a logout confirmation that resets the push alias and the stored
 * shop id before opening the login screen. The setup order matters: initView has to run before
 * setListener, because setListener dereferences the fields that initView fills.
 */
package com.module.template.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.activity.DengLuActivity;
import com.module.template.activity.GuideActivity;
import com.module.template.activity.XiuGaiDengLuActivity;
import com.module.template.activity.YiJianFanKuiActivity;
import com.module.template.conn.PostJson_appv;
import com.module.template.dialog.MyAlertDialog;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.Set;

public class SheZhiFragment extends Fragment implements View.OnClickListener {
    /**
     * Row views are filled by initView from the inflated layout and stay null until
     * onActivityCreated has run.
     */
    RelativeLayout jianchagengxin_rel;
    RelativeLayout shiyongshuoming_rel;
    RelativeLayout yijianfankui_rel;
    RelativeLayout xiugaimima_rel;
    RelativeLayout tuichudenglu_rel;
    /**
     * Holds the latest version-check request; each click on the update row replaces it with a new
     * instance.
     */
    PostJson_appv postJson_appv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // view handed back by loadView is the one the fragment displays.
        return BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.shezhi_fragment,container, false));
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is usable here because onCreateView has already returned the root view, and
        // the listeners below need the rows found first.
        initView();
        initValue();
        setListener();
    }
    public void initView() {
        // Each cast assumes the layout declares these ids as RelativeLayout; a different view type
        // there would throw ClassCastException.
        jianchagengxin_rel=(RelativeLayout)getView().findViewById(R.id.jianchagengxin_rel);
        shiyongshuoming_rel=(RelativeLayout)getView().findViewById(R.id.shiyongshuoming_rel);
        yijianfankui_rel=(RelativeLayout)getView().findViewById(R.id.yijianfankui_rel);
        xiugaimima_rel=(RelativeLayout)getView().findViewById(R.id.xiugaimima_rel);
        tuichudenglu_rel=(RelativeLayout)getView().findViewById(R.id.tuichudenglu_rel);
    }

    public void initValue(){

    }

    public void setListener() {
        // One listener serves all five rows, and onClick separates them by id, so adding a row
        // needs both a registration here and a case in the switch.
        jianchagengxin_rel.setOnClickListener(this);
        shiyongshuoming_rel.setOnClickListener(this);
        yijianfankui_rel.setOnClickListener(this);
        xiugaimima_rel.setOnClickListener(this);
        tuichudenglu_rel.setOnClickListener(this);
    }

    //判断是否有网络
    public boolean isNetworkConnected(){
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which leaves result
        // false; a network that is still connecting already counts as true.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            if (ni.isConnectedOrConnecting()) {
                result = true;
            }
        }
        return result;
    }

    public String getVersion() {//获取版本号
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            // versionCode is an int, and concatenating it with an empty string turns, for example,
            // 12 into "12" for the request.
            return info.versionCode+"";
        } catch (Exception e) {
            e.printStackTrace();
            // Any lookup failure yields an empty string, and that empty string is then sent as the
            // version in the update request.
            return "";
        }
    }
    @Override
    public void onClick(View v) {
        // Created up front for the three navigation cases; each of them only sets the target class
        // before starting it.
        Intent intent=new Intent();
        switch(v.getId()){
            case R.id.jianchagengxin_rel:
                // Sends the current version code with the fixed argument "3"; the callback runs
                // later, after this click handler has already returned.
                postJson_appv=new PostJson_appv(getVersion(), "3",new AsyCallBack<PostJson_appv.Info>(){
                    @Override
                    public void onStart(int what) throws Exception {
                        super.onStart(what);

                    }
                    @Override
                    public void onSuccess(String toast, int whats, final PostJson_appv.Info info) throws Exception {
                        super.onSuccess(toast, whats, info);
                        if (getActivity() == null) return; // the screen was left before the reply
                        // The branch depends only on the exact text of the reply message: a match
                        // with this literal leads to the update dialog, and any other text shows
                        // the up-to-date toast.
                        if(toast.equals("有最新版本")){
                            final MyAlertDialog ad=new MyAlertDialog(getActivity());
                            ad.setMessage("更新版本");
                            ad.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ad.dismiss();
                                    // Confirming hands a fixed address to an ACTION_VIEW intent,
                                    // so whichever installed app handles that address opens it
                                    // outside this app.
                                    Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app");
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(it);
                                }
                            });
                            ad.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ad.dismiss();
                                }
                            });
                        }else{
                            Toast.makeText(getActivity(), "已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFail(String toast, int whats) throws Exception {
                        super.onFail(toast, whats);
                    }
                    @Override
                    public void onEnd(String toast, int whats) throws Exception {
                        super.onEnd(toast, whats);
                    }
                });
                postJson_appv.execute(getActivity(),false);
                break;
            case R.id.shiyongshuoming_rel:
                intent.setClass(getActivity(), GuideActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.yijianfankui_rel:
                intent.setClass(getActivity(), YiJianFanKuiActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.xiugaimima_rel:
                intent.setClass(getActivity(), XiuGaiDengLuActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tuichudenglu_rel:
                // The dialog is final so the button listeners below can dismiss it from inside
                // their anonymous classes.
                final MyAlertDialog ad=new MyAlertDialog(getActivity());
                ad.setMessage("退出登录");
                ad.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.dismiss();
                        // The push client is initialised before setAlias. The alias is the current
                        // shop id followed by a fixed digit suffix, and the empty callback ignores
                        // the result code.
                        JPushInterface.init(getActivity());
                        JPushInterface.setAlias(getActivity(),
                                BaseApplication.getInstance().getshopid()+"100000000000000000000000000000000", new TagAliasCallback() {
                                    @Override
                                    public void gotResult(int i, String s, Set<String> set) {
                                    }
                                });
                        // The shop id is reset to 0 only after the alias call has read the old id;
                        // swapping these steps would build the alias from 0.
                        BaseApplication.getInstance().setshopid(0);
                        // Closing every tracked activity before opening login keeps the back
                        // button from returning to logged-in screens.
                        BaseApplication.INSTANCE.finishAllActivity();
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), DengLuActivity.class);
                        getActivity().startActivity(intent1);
                    }
                });
                ad.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

}
