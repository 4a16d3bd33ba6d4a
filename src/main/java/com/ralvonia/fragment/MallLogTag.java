package com.ralvonia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.util.AccountUtility;
import com.app.util.NetworkAvailability;
import com.ralvonia.doctor.MainActivity;

/**
 * Legacy main screen, mall page: the web mall, signed in with the current access token. The mall
 * is loaded when its tab is first selected.
 */
public class MallLogTag extends Fragment implements MainActivity.MallTabListener {

    static final String MALL_URL = "https://muser.mall.example/user/applogin?accesstoken=";

    private WebView webView;
    private boolean loaded;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMallTabListener(this);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        NetworkAvailability.configureWebView(getActivity(), webView);
        webView.setWebViewClient(new WebViewClient());
        loaded = false;
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onMallTabSelected() {
        if (webView != null && !loaded) {
            String token = AccountUtility.getAccessToken(getActivity());
            webView.loadUrl(MALL_URL + (token != null ? token : ""));
            loaded = true;
        }
    }

    /** The mall's chat pages open in two steps; back leaves both at once. */
    public void handleSpecialPageBack() {
        if (webView.canGoBackOrForward(-2)) {
            webView.goBackOrForward(-2);
        } else {
            webView.goBack();
        }
    }
}
