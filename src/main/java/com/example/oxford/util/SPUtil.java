/*
 * Saves and reads a single environment marker string under the key "isStagingEnv" in the private
 * "ENV" preferences file.
 */
package com.example.oxford.util;

import android.content.SharedPreferences;

import com.alralor.cocos.AppActivity;

public class SPUtil {

    //存储环境标记
    public static void saveEnv(String isStagingEnv, AppActivity cocos2dxActivity) {
        SharedPreferences sp = cocos2dxActivity.getSharedPreferences("ENV", cocos2dxActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor =sp .edit();
        editor.putString("isStagingEnv", isStagingEnv);
        // Unlike apply, commit writes to disk synchronously before it returns.
        editor.commit();
    }

    public static String getEnv(AppActivity cocos2dxActivity) {
        SharedPreferences sp = cocos2dxActivity.getSharedPreferences("ENV", cocos2dxActivity.MODE_PRIVATE);
        // Returns an empty string when nothing has been saved.
        return sp.getString("isStagingEnv", "");
    }
}
