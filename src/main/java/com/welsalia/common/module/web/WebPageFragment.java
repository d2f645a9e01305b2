/*
 * Shows one address in a WebView built in code, set up from the arguments that Launcher.start
 * writes as Intent extras and WebPageActivity passes on. A WebViewClient keeps http and https
 * links inside the view and hands any other scheme to the system as ACTION_VIEW. A back callback
 * tied to the view lifecycle walks back through the WebView history. Once there is none left, it
 * disables itself and dispatches back again so the activity closes. The WebView is destroyed
 * together with the view.
 */
package com.welsalia.common.module.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page showing one web address, hosted by {@link WebPageActivity}. Links stay in the page;
 * back goes back in the page's history before closing it.
 */
public class WebPageFragment extends Fragment {

    public static final Launcher LAUNCHER = new Launcher();

    static final String ARG_URL = "url";
    static final String ARG_TITLE = "title";
    static final String ARG_HIDE_TITLE_BAR = "hide_title_bar";
    static final String ARG_JAVASCRIPT = "javascript";
    static final String ARG_DOM_STORAGE = "dom_storage";

    private WebView webView;

    public static class Launcher {

        /**
         * @param hideTitleBar      true shows the page without the title bar
         * @param extras            a Bundle added to the page's arguments, or null
         * @param javaScriptEnabled lets the page run JavaScript
         * @param domStorageEnabled lets the page use localStorage / sessionStorage
         */
        public void start(Object any, String url, String title, boolean hideTitleBar, Object extras,
                          boolean javaScriptEnabled, boolean domStorageEnabled) {
            // any must be a Fragment or a Context; anything else fails the cast with
            // ClassCastException, and an unattached Fragment makes requireContext throw
            // IllegalStateException.
            Context context = any instanceof Fragment ? ((Fragment) any).requireContext() : (Context) any;
            Intent intent = new Intent(context, WebPageActivity.class);
            // The extras go in first, so the named arguments put after them win over entries with
            // the same key in the Bundle; an extras object that is not a Bundle is ignored.
            if (extras instanceof Bundle) {
                intent.putExtras((Bundle) extras);
            }
            intent.putExtra(ARG_URL, url);
            intent.putExtra(ARG_TITLE, title);
            intent.putExtra(ARG_HIDE_TITLE_BAR, hideTitleBar);
            intent.putExtra(ARG_JAVASCRIPT, javaScriptEnabled);
            intent.putExtra(ARG_DOM_STORAGE, domStorageEnabled);
            // Starting an activity from a non-Activity context, such as the Application, needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static WebPageFragment newInstance(Bundle args) {
        WebPageFragment fragment = new WebPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        webView = new WebView(requireContext());
        WebSettings settings = webView.getSettings();
        // Both settings default to true when the key is missing, as when the fragment is made
        // without the launcher's extras.
        settings.setJavaScriptEnabled(args.getBoolean(ARG_JAVASCRIPT, true));
        settings.setDomStorageEnabled(args.getBoolean(ARG_DOM_STORAGE, true));
        settings.setAllowFileAccess(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String scheme = uri.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    return false;
                }
                // Other schemes belong to apps (market://, tel:, ...).
                try {
                    // startActivity throws ActivityNotFoundException when no app takes the scheme;
                    // the link is still consumed by the return of true below.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception ignored) {
                    // no app handles it
                }
                return true;
            }
        });
        // Tied to the view lifecycle, so the callback is removed with the view and does not
        // outlive the WebView it uses.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        if (webView != null && webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            // Disabled before dispatching again; otherwise onBackPressed would
                            // reach this same callback and never get past it, so the activity's
                            // own back handling runs instead.
                            setEnabled(false);
                            requireActivity().getOnBackPressedDispatcher().onBackPressed();
                        }
                    }
                });
        String url = args.getString(ARG_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            // Cleared so the null check in the back callback sees that the WebView is gone.
            webView = null;
        }
        super.onDestroyView();
    }
}
