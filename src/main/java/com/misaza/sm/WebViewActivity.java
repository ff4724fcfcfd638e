/*
 * Lets Unity drive one WebView laid over the Unity activity by launching this activity with a
 * command in the "func" extra and up to four string arguments. onCreate builds the shared WebView
 * and its layer on first use, then dispatches to Init, LoadURL, SetPadding, SetMargins or
 * SetVisibility, each of which posts its work to the Unity activity's UI thread. The static chrome
 * client stores pending file-chooser callbacks in static fields, and onActivityResult answers and
 * clears them. Close destroys the WebView so the next launch rebuilds it.
 */
package com.misaza.sm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.misaza.sm.resources.R;
import com.unity3d.player.UnityPlayer;

public class WebViewActivity  extends Activity{
	
	/**
	 * Static, so every launch's command acts on the one WebView that the first launch made.
	 */
	private static WebView webView;
	
	/**
	 * Static, so it is created and added to the Unity activity only once. The WebView goes into
	 * this same layout.
	 */
	private static FrameLayout webLayout;
	private Button close;
	
	/**
	 * Request code for the chooser started by onShowFileChooser; onActivityResult must see it
	 * before using uploadMessage.
	 */
	public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Request code for the single-URI chooser paired with mUploadMessage.
     */
    public static final int FILECHOOSER_RESULTCODE = 2;
    /**
     * Read once at class initialisation, so every later launch reuses the activity that was
     * current at that moment.
     */
    private static final Activity unityActivity = UnityPlayer.currentActivity;

	/**
	 * Pending single-URI callback, set by the openFileChooser overloads and cleared after
	 * delivery.
	 */
	public static ValueCallback<Uri> mUploadMessage;
	/**
	 * Pending multi-URI callback; only one is kept at a time.
	 */
	public static ValueCallback<Uri[]> uploadMessage;
	
	private static WebChromeClient mWebChromeClient = new WebChromeClient () {

         protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

            UnityPlayer.UnitySendMessage("IronU", "OnJavaDebugLog", "+++openFileChooser 3.0+");
            mUploadMessage = uploadMsg;
            // The three openFileChooser overloads build the same image-only GET_CONTENT chooser
            // and differ only in the debug log and chooser title.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            unityActivity.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
         }

         //Android 5.0+
         public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
             UnityPlayer.UnitySendMessage("IronU", "OnJavaDebugLog", "+++openFileChooser 5.0+");
             // A request still pending is answered with null before being replaced, so it does not
             // wait forever.
             if (uploadMessage != null) {
                 uploadMessage.onReceiveValue(null);
                 uploadMessage = null;
             }

            uploadMessage = filePathCallback;
             Intent intent = fileChooserParams.createIntent();
             try
            {
                 unityActivity.startActivityForResult(intent, REQUEST_SELECT_FILE);
             } catch (ActivityNotFoundException e) {
            // If no app can handle the intent, the callback is dropped and false is returned, so
            // the WebView treats the request as not handled.
            uploadMessage = null;
            Toast.makeText(unityActivity.getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                 return false;
             }
              return true;
          }

         public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
             UnityPlayer.UnitySendMessage("IronU", "OnJavaDebugLog", "+++openFileChooser 4.0+");
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            unityActivity.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
         }

         protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
             UnityPlayer.UnitySendMessage("IronU", "OnJavaDebugLog", "+++openFileChooser else");
             mUploadMessage = uploadMsg;
             Intent i = new Intent(Intent.ACTION_GET_CONTENT);
             i.addCategory(Intent.CATEGORY_OPENABLE);
             i.setType("image/*");
             unityActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }
     };
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Made and set up on the first launch, and again after close removes it.
		if(webView == null) {
			webView = (WebView)findViewById(R.id.webView);

	        //set up webview
	        if(webView == null) {
	        	webView = new WebView(this);
	        }

			// Starts hidden and appears only after a SetVisibility command with true.
			webView.setVisibility(View.GONE);
			webView.setFocusable(true);
			webView.setFocusableInTouchMode(true);
	        WebSettings webSettings = webView.getSettings();
	        webSettings.setSupportZoom(false);
			webSettings.setJavaScriptEnabled(true);
	        // JavaScript runs, but pages loaded from file URLs may not reach other file or remote
	        // URLs.
	        webSettings.setAllowFileAccessFromFileURLs(false);
	        webSettings.setAllowUniversalAccessFromFileURLs(false);

			//add webview to root element
	        Activity root = UnityPlayer.currentActivity;
	        // Made once and kept across launches and closes; only the WebView inside it is
	        // swapped.
	        if(webLayout == null) {
				webLayout = new FrameLayout(root);
				root.addContentView(webLayout, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				webLayout.setFocusable(true);
				webLayout.setFocusableInTouchMode(true);
	        }
			// The WebView sits on the Unity activity's layer rather than in this activity's own
			// content, so it stays on screen once this activity finishes.
			webLayout.addView(webView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT,
					Gravity.NO_GRAVITY));
		}

        // Close takes the WebView off the Unity activity and destroys it, then ends this activity.
        close = (Button)findViewById(R.id.button);
        close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (webView != null) {
					webLayout.removeView(webView);
					webView.destroy();
					webView = null;
				}
				finish();
			}
		});

		// Commands arrive as string extras. SetVisibility treats anything but "true" (any case) as
		// false, and a non-number for padding or margins throws NumberFormatException.
		String func = getIntent().getStringExtra("func");
		String arg1 = getIntent().getStringExtra("arg1");
		String arg2 = getIntent().getStringExtra("arg2");
		String arg3 = getIntent().getStringExtra("arg3");
		String arg4 = getIntent().getStringExtra("arg4");

		if(func.equals("Init")) {
			this.Init(arg1);
		}
		if(func.equals("LoadURL")) {
			this.LoadURL(arg1);
		}
		if(func.equals("SetPadding")) {
			this.SetPadding(Integer.parseInt(arg1),Integer.parseInt(arg2),Integer.parseInt(arg3),Integer.parseInt(arg4));
		}
		if(func.equals("SetMargins")) {
			this.SetMargins(Integer.parseInt(arg1),Integer.parseInt(arg2),Integer.parseInt(arg3),Integer.parseInt(arg4));
		}
		if(func.equals("SetVisibility")) {
			this.SetVisibility(Boolean.parseBoolean(arg1));
		}
	}
	
	/**
	 * On the UI thread, replaces any earlier client with a new UnityWebViewClient bound to the
	 * named game object and installs the shared chrome client.
	 */
	public void Init(final String name) {
		Activity a = UnityPlayer.currentActivity;
        a.runOnUiThread(new Runnable() {
        	public void run() {
        		UnityWebViewClient client = new UnityWebViewClient();
        		client.setGameObject(name);
                webView.setWebViewClient(client);
                webView.setWebChromeClient(mWebChromeClient);
        	}
        });
	}
	
	public void LoadURL(final String url) {
		Activity a = UnityPlayer.currentActivity;
        a.runOnUiThread(new Runnable() {
        	public void run() {
        		webView.loadUrl(url);
        	}
        });
	}
	
	/**
	 * Replaces the layout params with wrap-content ones that have no margins, so SetPadding drops
	 * margins set earlier, while SetMargins keeps earlier padding.
	 */
	public void SetPadding(final int left, final int top, final int right, final int bottom) {
		final FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.NO_GRAVITY);
		Activity a = UnityPlayer.currentActivity;
		a.runOnUiThread(new Runnable() {
        	public void run() {
				webView.setLayoutParams(frameLayout);
        		webView.setPadding(left, top, right, bottom);
        	}
        });
	}
	
	/**
	 * Margins are in pixels; SetMargins(0,100,0,0) leaves a 100px strip above a WebView that wraps
	 * its content instead of filling the layer.
	 */
	public void SetMargins(final int left, final int top, final int right, final int bottom) {
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.NO_GRAVITY);
		params.setMargins(left, top, right, bottom);
		Activity a = UnityPlayer.currentActivity;
		a.runOnUiThread(new Runnable() {
        	public void run() {
        		webView.setLayoutParams(params);
        	}
        });
	}
	
	/**
	 * Showing focuses the layer and then the WebView, so input goes to the page. Hiding only sets
	 * GONE and leaves focus as it is.
	 */
	public void SetVisibility(final boolean visibility) {
		Activity a = UnityPlayer.currentActivity;
		a.runOnUiThread(new Runnable() {
        	public void run() {
        		if(visibility) {
        			webView.setVisibility(View.VISIBLE);
					webLayout.requestFocus();
					webView.requestFocus();
        		} else {
        			webView.setVisibility(View.GONE);
        		}
        	}
        });
	}


	/**
	 * Hands a picked file to the callback that matches the API level and request code, then clears
	 * it so each request is answered once.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        UnityPlayer.UnitySendMessage("IronU", "OnJavaDebugLog", "+++onActivityResult");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            if (requestCode == REQUEST_SELECT_FILE)
            {
                if (uploadMessage == null)
                    return;
                // parseResult gives null for a cancelled pick, which the page sees as no file
                // chosen.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        }
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            if (requestCode == FILECHOOSER_RESULTCODE)
            {
                if (null == mUploadMessage) {
                    return;
                }
                // Only an OK result with an intent yields a URI; anything else sends null.
                Uri result = intent != null && resultCode == RESULT_OK ? intent.getData() : null;
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else {
                // Reached for any other request code on the pre-5.0 path.
                Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }
	}
}
