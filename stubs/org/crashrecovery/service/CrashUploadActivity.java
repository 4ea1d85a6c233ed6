/*
 * Stand-in for the crash SDK's upload screen (shown after a crash in debug builds). With no crash server to
 * send to, it asks nothing: it hands the report it received to the CrashRecoveryService stand-in and closes.
 */
package org.crashrecovery.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CrashUploadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent service = new Intent(this, CrashRecoveryService.class);
        if (getIntent().getExtras() != null) {
            service.putExtras(getIntent().getExtras());
        }
        startService(service);
        finish();
    }
}
