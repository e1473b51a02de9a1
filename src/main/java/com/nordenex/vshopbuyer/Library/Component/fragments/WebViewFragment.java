/*
 * Fragment that shows a page in a NordenexWebView under an action bar carrying the title.
 * newInstance packs the title, URL, HTTP method and POST body into arguments, and onCreate reads
 * them back. onCreateView then starts either a POST or a GET load and hooks a WebProgressListener
 * to the action bar's progress bar.
 */
package com.nordenex.vshopbuyer.Library.Component.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nordenex.vshopbuyer.business.PageTracker;
import com.nordenex.vshopbuyer.Library.Widget.ActionBar.ActionBar;
import com.nordenex.vshopbuyer.Library.Widget.NordenexWebView;
import com.nordenex.vshopbuyer.R;

import java.io.UnsupportedEncodingException;

public class WebViewFragment extends BaseFragment {

    public static final int METHOD_POST = 1;
    public static final int METHOD_GET = 2;

    /**
     * Package-private so WebProgressListener can update it; set in onCreateView.
     */
    ProgressBar progressBar;
    private String url;
    private String title;
    private int method;
    private String postData;

    private NordenexWebView webView;

    public static WebViewFragment newInstance(String title, String url, int method, String postData) {
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        args.putString("title", title);
        args.putString("url", url);
        args.putInt("method", method);
        args.putString("postData", postData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 使用get请求打开页面
     */
    public static WebViewFragment newInstance(String title, String url) {
        // No method is stored, so onCreate falls back to METHOD_GET.
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        args.putString("title", title);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            url = getArguments().getString("url");
            // A missing method key yields METHOD_GET; without any arguments the fields stay null
            // and method stays 0, which still takes the GET branch.
            method = getArguments().getInt("method", METHOD_GET);
            postData = getArguments().getString("postData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container is not used and the layout root's own
        // layout parameters are not applied against it.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_common_webview, null);
        ActionBar actionBar = (ActionBar) view.findViewById(R.id.action_bar);
        actionBar.setTitile(title);
        progressBar = (ProgressBar) actionBar.findViewById(R.id.ProgressBar);
        webView = (NordenexWebView) view.findViewById(R.id.webView);
        if (method == WebViewFragment.METHOD_POST) {
            byte[] postData = null;
            try {
                // The body is sent as UTF-8 bytes; if that encoding fails, the trace is printed
                // and null is posted.
                postData = this.postData.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            webView.postUrl(url, postData);
        } else {
            webView.loadUrl(url);
        }
        // Progress callbacks drive progressBar, which was found above inside the action bar.
        webView.setOnProgressChangedListener(new WebProgressListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getClass().getSimpleName());
    }
}
