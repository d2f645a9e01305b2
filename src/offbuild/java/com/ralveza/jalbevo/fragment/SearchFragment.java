/*
 * Reads a query from one text field and, when the search button is clicked, opens WebActivity on a
 * search URL built from it. The URL prefix comes from AdOptionUtil under the key
 * main_mid_bottom_tab, the trimmed query is encoded and appended, and the title is fixed. etSearch
 * is set in initView and is only read inside the click handler.
 */
package com.ralveza.jalbevo.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welsalia.comm.activity.WebActivity;
import com.welsalia.comm.base.BaseFragment;
import com.welsalia.common.util.AdOptionUtil;
import com.ralveza.jalbevo.R;

public class SearchFragment extends BaseFragment{

    private EditText etSearch;

    @Override
    protected int setLayout() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView() {
        etSearch = fvbi(R.id.et_video_url);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initClick() {
        fvbi(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is only spaces counts as empty.
                if ("".equals(etSearch.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "搜索内容不可为空~", Toast.LENGTH_SHORT).show();
                } else {
                    //打开搜索页
                   String url = AdOptionUtil.INSTANCE.extraValue("main_mid_bottom_tab");
                    Log.e("TAG1", "onClick: url-->" + url);
                   Bundle bundle = new Bundle();
                   // The trimmed query is URL-encoded and appended, so a prefix P and the query
                   // "a b&c" give "Pa%20b%26c".
                   bundle.putString("url",url+Uri.encode(etSearch.getText().toString().trim()));
                   bundle.putString("title","搜索");
                   // Both keys, url and title, travel in the one Bundle passed to toClass together
                   // with WebActivity.class.
                   toClass(getActivity(),WebActivity.class,bundle);
                }
            }
        });
    }
}
