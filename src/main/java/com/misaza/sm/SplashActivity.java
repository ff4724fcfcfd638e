/*
 * Splash screen that forwards to HeroUMainActivity and passes along whether the launch came from a
 * particular game-center package. InitGameCenterInfo runs before the base onCreate and, for that
 * caller, jumps straight to the main activity. Otherwise the base class ends the splash through
 * onSplashStop, which starts the main activity the same way.
 */
package com.misaza.sm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.herosdk.SdkSplashActivity;

public class SplashActivity extends SdkSplashActivity {
    /**
     * Set to 1 when the launch came from the game-center package, otherwise 0; it is passed to
     * HeroUMainActivity as the "m_isGameCenterLogin" extra.
     */
    private int m_isGameCenterLogin = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        InitGameCenterInfo();
        super.onCreate(savedInstanceState);
        Log.e("Unity", "SplashActivity----onCreate");
        // When the launcher's main intent started this activity but it is not the task root, the
        // app is already running, so this extra splash finishes and the existing task shows.
        if(!isTaskRoot()) {
            Intent intent = getIntent();
            if(intent != null) {
                String action = intent.getAction();
                if(intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                        Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    Log.e("Unity", "SplashActivity----finish");
                }
            }
        }
    }

    private void InitGameCenterInfo(){
        Intent nextIntent = getIntent();
        String fromPackage ="";
        if(null != nextIntent) {
            fromPackage = nextIntent.getStringExtra("fromPackage");
            if (!TextUtils.isEmpty(fromPackage) && fromPackage.equals("com.vivo.game")) {
                m_isGameCenterLogin = 1;
                Intent intent = new Intent(this, HeroUMainActivity.class);
                intent.putExtra("m_isGameCenterLogin", m_isGameCenterLogin);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this, HeroUMainActivity.class);
        intent.putExtra("m_isGameCenterLogin", m_isGameCenterLogin);
        startActivity(intent);
        finish();
    }
}
