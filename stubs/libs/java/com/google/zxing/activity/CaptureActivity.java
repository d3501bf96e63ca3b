// Stand-in for the zxing scanner module's CaptureActivity: written from the app's calls, not the library's source.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** No camera: returns a code only when its starting Intent carries one under "qr_scan_result". */
public class CaptureActivity extends Activity {

    private static final String RESULT_KEY = "qr_scan_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(RESULT_KEY);
        if (code != null) {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_KEY, code));
            finish();
            return;
        }
        TextView text = new TextView(this);
        text.setText("No camera scanner in this build");
        setContentView(text);
    }
}
