/*
 * Shows one protocol document full screen. The title and HTML content arrive as intent extras
 * under EXTRA_TITLE and EXTRA_CONTENT, and the back image finishes the activity. initWindow runs
 * before setContentView so that the layout draws under a transparent status bar.
 */
package com.example.oxford.privacy;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.oxford.R;

public class ProtocolActivity extends AppCompatActivity {


  /**
   * These extra keys are shared with PrivacyDialog, which fills them when a protocol link is
   * tapped.
   */
  public static final String EXTRA_CONTENT = "content";
  public static final String EXTRA_TITLE = "title";


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initWindow();
    setContentView(R.layout.activity_agreement);
    TextView titleTv = findViewById(R.id.title);
    TextView contentTv = findViewById(R.id.content);
    ImageView backIv = findViewById(R.id.img_back);
    backIv.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });

    Bundle extras = getIntent().getExtras();
    String title = null;
    String content = null;
    if (extras != null) {
      title = extras.getString(EXTRA_TITLE);
      content = extras.getString(EXTRA_CONTENT);
    }
    // A missing or empty value leaves the text from the layout in place rather than clearing it.
    if (!TextUtils.isEmpty(title)) {
      titleTv.setText(title);
    }
    if (!TextUtils.isEmpty(content)) {

      contentTv.setText(Html.fromHtml(content));
    }
  }

  private void initWindow() {
    Window window = getWindow();
    // These flags lay the content out behind the status bar, and on API 21 and above the bar
    // itself is made transparent.
    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    window.getDecorView().setSystemUiVisibility(option);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.setStatusBarColor(Color.TRANSPARENT);
    }
    if (getActionBar() != null) {
      getActionBar().hide();
    }
  }
}
