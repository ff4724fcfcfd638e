// Stand-in for the publisher SDK's splash screen: it shows a plain splash, then calls
// onSplashStop() once, unless the activity is already finishing.
package com.herosdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public abstract class SdkSplashActivity extends Activity {

    private boolean mStopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(Color.BLACK);
        setContentView(splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mStopped && !isFinishing()) {
            mStopped = true;
            onSplashStop();
        }
    }

    public abstract void onSplashStop();
}
