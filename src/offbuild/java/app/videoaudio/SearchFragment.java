/*
 * Search screen with a single input. When its trimmed text is not empty, the text is added to the
 * URL stored under the main_mid_bottom_tab config key, and the result opens in WebActivity with
 * the title 搜索.
 */
package app.videoaudio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welsalia.comm.activity.WebActivity;
import com.welsalia.common.util.ConfigUtil;
import com.ralveza.jalbevo.R;

import base.BaseFragment;

/**
 * 搜索页
 */
public class SearchFragment extends BaseFragment {
    public EditText searchInput;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public final void initViews() {
        // Kept in a field because the click listener reads the text twice: once for the emptiness
        // check and once to build the URL.
        searchInput = (EditText) findView(R.id.et_video_url);

    }

    @Override
    public final void initListeners() {
        // 搜索按钮
        findView(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Input made only of whitespace counts as empty, because the check runs on the
                // trimmed text.
                if ("".equals(searchInput.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "搜索内容不可为空~", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // The trimmed text is URL-encoded and appended to the configured prefix. A
                    // prefix ending in "q=" plus "a b" gives "…q=a%20b".
                    String url = ConfigUtil.getConfig("main_mid_bottom_tab");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url + Uri.encode(searchInput.getText().toString().trim()));
                    bundle.putString("title", "搜索");

                    // The bundle is passed as extras under the keys url and title.
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });
    }




    /**
     * There is nothing to load; the screen is driven entirely by the button.
     */
    @Override
    public final void initData() {

    }

}
