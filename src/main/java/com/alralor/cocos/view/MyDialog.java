/*
 * A full-screen modal dialog that shows an optional title and message with a single OK button, and
 * passes the button click to a registered OkCallback. setTitle and setMessage only store values,
 * which onCreate copies into the views, so they must be called before the dialog is first created;
 * later calls do not update the text. show() then paints the window white, blocks cancelling and
 * hides the system bars.
 */
package com.alralor.cocos.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.oxford.R;

public class MyDialog extends Dialog {

    private Button ok;
    private TextView titleView;
    private TextView messageView;
    private String title;
    private String message;
    private OkCallback okCallback;

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOkCallbackListener(OkCallback okCallback) {
        this.okCallback = okCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mine);

        ok = findViewById(R.id.ok);
        // The title and message views are looked up through the R classes of the androidx.media
        // and cocos2dx libraries, so these ids must match views inside dialog_mine.
        titleView = findViewById(androidx.media.R.id.title);
        messageView = findViewById(org.cocos2dx.lib.R.id.message);

        if (title != null) {
            titleView.setText(title);
        }

        if (message != null) {
            messageView.setText(message);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click does nothing; the dialog never dismisses itself here,
                // so closing it is left to the code behind onOK.
                if (okCallback != null) {
                    okCallback.onOK();
                }
            }
        });

    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));//背景色为白色
        // 暂时设为不可获取焦点，设置系统UI后再清除
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // With both set, neither the back key nor a tap outside the window closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Immersive sticky mode with hidden navigation and status bars keeps the dialog full
        // screen; the bars reappear only briefly after a swipe.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Only stores the text for onCreate; this overload takes a String and does not set the window
     * title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public interface OkCallback {
        void onOK();
    }
}
