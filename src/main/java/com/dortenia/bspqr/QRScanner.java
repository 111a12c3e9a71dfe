/*
 * Does its work in two callbacks: onCreate fires the scan request, and onActivityResult reads the
 * answer and always closes this screen.
 */
package com.dortenia.bspqr;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher. Asks the device's QR scanner app for a scan and hands the scanned text on to
 * HeatDetails as "heatdata". This screen ends once the scan is done or cancelled.
 */
public class QRScanner extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onActivityResult never checks the request code 0, so it treats any result as the scan's.
        startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a cancel the data intent can be null, so SCAN_RESULT is read only on RESULT_OK.
        if (resultCode == RESULT_OK) {
            Intent i = new Intent(QRScanner.this, HeatDetails.class);
            i.putExtra("heatdata", data.getStringExtra("SCAN_RESULT"));
            startActivity(i);
        }
        // Finishing in both cases keeps this screen off the back stack, so going back from
        // HeatDetails doesn't return here.
        finish();
    }
}
