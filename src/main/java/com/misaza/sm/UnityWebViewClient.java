/*
 * Bridges WebView page callbacks to Unity. setGameObject must be called before any page loads,
 * because both callbacks pass mGameObject as the receiver to UnitySendMessage.
 */
package com.misaza.sm;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityPlayer;

/**
 * Sends the page's events to one Unity game object: "CallOnLoaded" with the url when a page
 * finishes, "CallOnError" with the error's description when the main page fails to load.
 */
public class UnityWebViewClient extends WebViewClient {

    /**
     * Stays null until setGameObject is called; a later call sends all further messages to the new
     * object.
     */
    private String mGameObject;

    public void setGameObject(String name) {
        mGameObject = name;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        UnityPlayer.UnitySendMessage(mGameObject, "CallOnLoaded", url);
    }

    /**
     * The framework calls this form for main-frame failures only.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        UnityPlayer.UnitySendMessage(mGameObject, "CallOnError", description);
    }
}
