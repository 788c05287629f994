/*
 * Stand-in for appcompat's AppCompatActivity, on the framework's own Activity (appcompat is served
 * only as AARs with resources that Maven puts on no class path).
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
