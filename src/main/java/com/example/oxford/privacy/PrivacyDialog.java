/*
 * Shows a privacy consent dialog that cannot be cancelled. Its HTML text comes from a
 * ProtocolResult, and each 《name》 mention of a listed ProtocolInfo becomes a link that opens
 * ProtocolActivity with that protocol's title and content. The Builder collects the activity, the
 * result and an optional callback. onCreate wires up the buttons and the text, and the overridden
 * show sizes the window after the base show has run. Agreeing stores a flag in "sp_privacy" and
 * then notifies the callback, while refusing finishes the activity and ends the process.
 */
package com.example.oxford.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.oxford.R;
import com.alralor.cocos.AppActivity;

import org.cocos2dx.lib.Cocos2dxHelper;

import java.util.List;

public class PrivacyDialog extends AlertDialog {

  private AppActivity activity;
  private ProtocolResult protocolResult;
  private PrivacyCallback callback;

  /**
   * protocolResult must be non-null, because onCreate reads it through initContentTv.
   */
  private PrivacyDialog(Builder builder) {
    super(builder.activity);
    activity = builder.activity;
    protocolResult = builder.result;
    callback = builder.callback;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_privacy);
    // Back presses and outside touches cannot close the dialog, so the two buttons are the only
    // way out.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    Button refuseBtn = findViewById(R.id.refuse);
    Button agreeBtn = findViewById(R.id.agree);
    refuseBtn.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismiss();
            activity.finish();
            Cocos2dxHelper.terminateProcess();
          }
        });

    agreeBtn.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismiss();
            // apply updates the in-memory preferences at once and saves to disk in the background,
            // so the flag is readable before the callback, which may be null, runs.
            SharedPreferences preferences = activity.getSharedPreferences("sp_privacy", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("privacy_agree", true).apply();
            if (callback != null) {
              callback.onAgree();
            }
          }
        });

    initContentTv();
  }

  private void initContentTv() {
    TextView contentTv = findViewById(R.id.content);
    Spanned span = Html.fromHtml(protocolResult.getContent());
    contentTv.setText(span);
    // The parsed text is copied into a SpannableString so that click spans can be added to it.
    SpannableString spannableString = new SpannableString(span);
    List<ProtocolInfo> list = protocolResult.getProtocolList();
    for (ProtocolInfo info : list) {
      setClickableSpan(spannableString, info);
    }

    // LinkMovementMethod routes taps to the ClickableSpans; without it the links would show but do
    // nothing.
    contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    // A transparent highlight color means tapped links show no press highlight.
    contentTv.setHighlightColor(Color.TRANSPARENT);
    contentTv.setText(spannableString);
  }

  /**
   * Marks every occurrence of the name wrapped in 《》 as a link. Each search starts at the end of
   * the previous match, so for example a 6-character sequence found at index 10 covers 10 to 16
   * and the next search begins at 16. A name that never appears adds no span.
   */
  private void setClickableSpan(SpannableString spannableString, final ProtocolInfo protocolInfo) {
    String sequence = "《" + protocolInfo.getName() + "》";
    String stringSpan = spannableString.toString();
    int linkStart = stringSpan.indexOf(sequence);
    while (linkStart >= 0) {
      int linkEnd = linkStart + sequence.length();
      spannableString.setSpan(
          new ClickableSpan() {
            @Override
            public void onClick(View widget) {
              // The content is looked up by type when the link is tapped, not when the span is
              // built.
              ProtocolResult result =
                  ProtocolResult.obtain(protocolInfo.getType());
              Intent intent = new Intent(activity, ProtocolActivity.class);
              intent.putExtra(ProtocolActivity.EXTRA_CONTENT, result.getContent());
              intent.putExtra(ProtocolActivity.EXTRA_TITLE, result.getName());
              activity.startActivity(intent);
            }
          },
          linkStart,
          linkEnd,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      linkStart = stringSpan.indexOf(sequence, linkEnd);
    }
  }

  @Override
  public void show() {
    // The window attributes are set after super.show. On a 1080x1920 portrait display this gives
    // 864x1152; on a 1920x1080 landscape display both values come from the height, giving 864x486.
    super.show();
    Window dialogWindow = getWindow();
    Display display = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕
    WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参值
    if (activity.getResources().getConfiguration().orientation ==
        Configuration.ORIENTATION_PORTRAIT) {
      lp.width = (int) (display.getWidth() * 0.8);// 宽度
      lp.height = (int) (display.getHeight() * 0.6);
    } else {
      lp.width = (int) (display.getHeight() * 0.8);
      lp.height = (int) (display.getHeight() * 0.45);
    }

    dialogWindow.setAttributes(lp);
    // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the input method.
    dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
  }

  /**
   * The setters store values without checks, and build hands them to the dialog as they are.
   */
  public static final class Builder {

    private AppActivity activity;
    private PrivacyCallback callback;
    private ProtocolResult result;

    public Builder activity(AppActivity activity) {
      this.activity = activity;
      return this;
    }

    public Builder callback(PrivacyCallback callback) {
      this.callback = callback;
      return this;
    }

    public Builder protocolResult(ProtocolResult result) {
      this.result = result;
      return this;
    }

    public PrivacyDialog build() {
      return new PrivacyDialog(this);
    }
  }
}
