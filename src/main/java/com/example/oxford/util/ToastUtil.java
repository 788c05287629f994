/*
 * Shows short toasts through one shared Toast that is reused while it exists, so a new message
 * replaces the current text instead of queuing another toast. init must run before show, because
 * show uses the stored application context.
 */
package com.example.oxford.util;

import android.content.Context;
import android.widget.Toast;

import com.example.oxford.R;

public class ToastUtil {
    private static Context context;
    private static Toast toast = null;

    private static int messageColor = R.color.white;

    /**
     * 初始化，保存ApplicationContext
     */
    public static void init(Context context) {
        // Storing the application context means this static field does not keep any Activity
        // alive.
        ToastUtil.context = context.getApplicationContext();
    }

    // 私有构造，禁止实例化
    private ToastUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 显示提示信息
     *
     * @param msg 信息内容
     */
    public static void show(String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, String message, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, message, duration);
        } else {
            toast.setText(message);
            toast.setDuration(duration);
        }
        toast.show();
    }


    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            // Clearing the reference makes the next show create a new Toast.
            toast = null;
        }
    }

}
