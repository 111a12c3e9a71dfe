/*
 * Builds its only view in code, with no layout file, and loads the PDF straight from the server
 * address.
 */
package com.dortenia.bspqr;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the TC PDF that the TC server serves, in a WebView.
 */
public class TCView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getString(R.string.tcServer) + "tc.pdf");
    }
}
