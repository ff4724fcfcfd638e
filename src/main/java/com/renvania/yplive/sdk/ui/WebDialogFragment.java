/*
 * Full-window dialog that hosts a WebView. newInstance stores the URL in the arguments and
 * onCreate reads it back; onViewCreated then configures the WebView, registers a JSApi bridge
 * under the name ClientAPI, loads the URL and starts the loading animation. The inner client
 * forwards page start, page finish and main-frame errors to the optional Callback, and it hides
 * the loader on finish or error. The window size is reapplied on start and on each configuration
 * change, and the WebView is torn down in onDestroy.
 */
package com.renvania.yplive.sdk.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvania.yplive.sdk.Callback;
import com.renvania.yplive.sdk.JSApi;
import com.renvania.yplive.sdk.R;
import com.renvania.yplive.sdk.util.AppUtil;
import com.renvania.yplive.sdk.util.WebViewUtil;
import com.renvania.yplive.sdk.widget.LoadingView;

public class WebDialogFragment extends DialogFragment {

    private static final String ARG_URL = "url";

    private String mUrl;
    private WebView mWebView;
    private LoadingView mLoadingView;
    /**
     * Optional and set through setCallback before show. It lives only in this field, so unlike the
     * URL it is not restored from the arguments if the system recreates the fragment.
     */
    private Callback mCallback;

    public static WebDialogFragment newInstance(String url) {
        WebDialogFragment fragment = new WebDialogFragment();
        Bundle args = new Bundle();
        // The URL goes into the arguments so it is still there when the system recreates the
        // fragment.
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns DialogFragment rather than this subtype, so a chained call can only use
     * DialogFragment methods such as show.
     */
    public DialogFragment setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.YPDialogTheme);
        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mLoadingView = view.findViewById(R.id.loading_view);
        mWebView = view.findViewById(R.id.web_view);

        WebViewUtil.initSetting(mWebView);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(new YPWebViewClient());
        // Page scripts reach JSApi through the global name ClientAPI; it gets the Activity that is
        // current when the view is created.
        mWebView.addJavascriptInterface(new JSApi(getActivity()), "ClientAPI");
        mWebView.loadUrl(mUrl);
        // Hidden only by onPageFinished or by a main-frame error in YPWebViewClient.
        mLoadingView.show();

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Taps outside the window do not close it; the close icon does.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.yp_dialog_animation);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation changes the display width and height, so the window is resized to match.
        updateLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is available by onStart, so the first sizing happens here.
        updateLayout();
    }

    @Override
    public void onDestroy() {
        // Releases the WebView before the fragment goes away; if the view was never created,
        // mWebView is null and destroyWebView receives null.
        WebViewUtil.destroyWebView(mWebView);
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the one started by the close icon.
        if (mCallback != null) mCallback.onDismiss();
    }

    /**
     * Uses the full display width and the display height minus the status bar, e.g. a 1080x2340
     * display with a 66 px status bar gives a 1080x2274 window.
     */
    private void updateLayout() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            dialog.getWindow().setLayout(metrics.widthPixels, metrics.heightPixels - AppUtil.getStatusBarHeight(getActivity()));
        }
    }

    private class YPWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mCallback != null) mCallback.onPageStart();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The callback runs before the loader is hidden, so it sees the page as just finished.
            if (mCallback != null) mCallback.onPageFinished(WebDialogFragment.this);
            mLoadingView.hide();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // A failed image or script leaves the page loading; only the page itself counts.
            if (!request.isForMainFrame()) return;
            if (mCallback != null) mCallback.onPageError(WebDialogFragment.this);
            // The loader is also hidden on a page-level error, so the spinner does not stay over
            // the failed page.
            mLoadingView.hide();
        }
    }

}
