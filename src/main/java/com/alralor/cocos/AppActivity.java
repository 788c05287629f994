package com.alralor.cocos;

import android.os.Bundle;

import com.example.oxford.BuildConfig;
import com.example.oxford.privacy.PrivacyDialog;
import com.example.oxford.privacy.ProtocolInfo;
import com.example.oxford.privacy.ProtocolResult;
import com.example.oxford.util.DeviceUtil;
import com.example.oxford.util.ToastUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.garvario.logviewer.LogcatService;

/**
 * The launcher activity. Until the user has agreed to the privacy consent it shows the consent
 * dialog; once consent is given, the error log service starts.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.init(this);
        // The same file name and key that PrivacyDialog writes on "agree".
        if (getSharedPreferences("sp_privacy", MODE_PRIVATE).getBoolean("privacy_agree", false)) {
            startLogcatService();
        } else {
            new PrivacyDialog.Builder()
                    .activity(this)
                    .protocolResult(ProtocolResult.obtain(ProtocolInfo.TYPE_FIRST))
                    .callback(this::startLogcatService)
                    .build()
                    .show();
        }
    }

    private void startLogcatService() {
        LogcatService logcatService = new LogcatService();
        logcatService.initLogcatServicePath(this,
                BuildConfig.VERSION_NAME + " " + DeviceUtil.INSTANCE.getUniqueID(this));
        logcatService.launch(this);
    }
}
