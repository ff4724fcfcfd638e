/*
 * Empty hooks that a host app overrides as needed; WebDialogFragment calls them while its page
 * loads and when it closes.
 */
package com.renvania.yplive.sdk;

import android.app.DialogFragment;

public abstract class Callback {

    public void onPageStart() {

    }

    public void onPageFinished(DialogFragment fragment) {

    }

    public void onPageError(DialogFragment fragment) {

    }

    public void onDismiss() {

    }

}
