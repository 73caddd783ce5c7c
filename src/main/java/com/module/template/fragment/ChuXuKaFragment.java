/*
 * Fragment that fetches a list from the bank request and shows it in a ListView. Once the activity
 * is created, it finds the list, starts the request, and then sets listeners, though none are set
 * yet. Rows appear only when the request's success callback builds an adapter from the response.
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

public class ChuXuKaFragment extends Fragment{

	private ListView mylistview;
	private ChuXuKaListViewAdapter chuXuKaListViewAdapter;
	private List<ChuXuKaBean> chuXuKaBeanList = new ArrayList<ChuXuKaBean>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflated without attaching to the container; the scaled view returned by loadView is the
		// one the fragment uses.
		View view = inflater.inflate(R.layout.yinhangka_fragment, container, false);
		
		view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) view);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run before initValue, because the success callback writes into mylistview.
		initView();
		initValue();
		setListener();
	}
	
	public void initView(){
		mylistview = (ListView)getView().findViewById(R.id.mylistview);
		// A transparent selector, so tapped rows show no highlight.
		mylistview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		
	}
	
	public void initValue(){
		PostJson_api_bank postJson_api_bank = new PostJson_api_bank("1", new AsyCallBack<PostJson_api_bank.Info>(){
            @Override
            public void onStart(int type) throws Exception {
                super.onStart(type);
            }

            @Override
            public void onSuccess(String toast, int type, PostJson_api_bank.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // Each success builds a new adapter, so the rows are exactly info.bannerLists. On
                // failure the list stays empty and no message is shown.
                chuXuKaListViewAdapter = new ChuXuKaListViewAdapter(getActivity(), info.bannerLists);
                mylistview.setAdapter(chuXuKaListViewAdapter);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);

            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);

            }
        });
		postJson_api_bank.execute(getActivity(), false);
    }
	
	public void setListener(){
		
	}
}
