// Stand-in for uCrop's crop screen (see UCrop): copies the input image to the output URI and returns RESULT_OK
// with the output URI, or RESULT_CANCELED when the copy fails. Declared in the app's manifest.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        int result = RESULT_CANCELED;
        if (input != null && output != null) {
            if (input.equals(output)) {
                result = RESULT_OK;
            } else {
                try (InputStream in = getContentResolver().openInputStream(input);
                     OutputStream out = getContentResolver().openOutputStream(output)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    result = RESULT_OK;
                } catch (Exception e) {
                    result = RESULT_CANCELED;
                }
            }
        }
        setResult(result, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }
}
