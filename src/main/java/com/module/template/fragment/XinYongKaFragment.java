/*
 * Shows a list fetched from the server. After the host activity is created, the fragment finds the
 * ListView and posts a PostJson_api_bank request with the fixed argument "2". On success, it
 * builds a ChuXuKaListViewAdapter from the reply's bannerLists and attaches it to the list. Until
 * that reply arrives, and after a failed one, the list has no adapter and shows nothing.
 */
package com.module.template.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.adapter.ChuXuKaListViewAdapter;
import com.module.template.bean.ChuXuKaBean;
import com.module.template.conn.PostJson_api_bank;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class XinYongKaFragment extends Fragment {
    private List<ChuXuKaBean> chuXuKaBeanList=new ArrayList<ChuXuKaBean>();
    private ListView mylistview;
    private ChuXuKaListViewAdapter chuXuKaListViewAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.yinhangka_fragment,container, false));
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initValue because the success callback writes into mylistview.
        initView();
        initValue();
        setListener();
    }
    public void initView() {
        mylistview=(ListView)getView().findViewById(R.id.mylistview);
        // A transparent selector hides the highlight drawn behind a pressed or selected row.
        mylistview.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }
    public void initValue(){
        PostJson_api_bank postJson_api_bank=new PostJson_api_bank(
                "2",new AsyCallBack<PostJson_api_bank.Info>(){
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);

            }
            @Override
            public void onSuccess(String toast, int whats, PostJson_api_bank.Info info) throws Exception {
                super.onSuccess(toast, whats, info);
                // Each successful reply builds a fresh adapter and swaps it in, so the list shows
                // only the data of the latest reply.
                chuXuKaListViewAdapter=new ChuXuKaListViewAdapter(getActivity(),info.bannerLists);
                mylistview.setAdapter(chuXuKaListViewAdapter);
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
        postJson_api_bank.execute(getActivity(),false);
    }
    public void setListener() {

    }
}
