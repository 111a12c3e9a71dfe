/*
 * Builds a /heat query on the tcServer address from five extras of its starting intent, then
 * fetches and parses the reply on a new thread. Results reach the views only through runOnUiThread
 * tasks. The views are looked up before that thread starts. Every failure on the way ends in the
 * one catch, so the screen shows either all the details or only the message. That covers network
 * and HTTP errors, a missing JSON key and a malformed test pair.
 */
package com.dortenia.bspqr;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Asks the TC server for the heat that HeatDetails.getTC hands on, off the main thread, and shows
 * the reply's fields and its test results ("name:result" pairs separated by commas). A heat that
 * the server doesn't know, or no answer, shows a message with the scanned data instead.
 */
public class GetHeatDetails extends AppCompatActivity {

    TextView sampleDetails;
    ListView testResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_heat_details);

        sampleDetails = findViewById(R.id.txtView_sample);
        testResults = findViewById(R.id.listView_tests);

        // Uri.Builder adds "heat" as a path segment and URL-encodes each query value, with keys in
        // the order of the array below.
        Uri.Builder url = Uri.parse(getString(R.string.tcServer)).buildUpon().appendPath("heat");
        for (String key : new String[]{"heatno", "pqd", "length", "mill", "strand"})
            url.appendQueryParameter(key, getIntent().getStringExtra(key));
        // Read on the main thread so the catch can show the scanned text without touching the
        // intent.
        String heatData = getIntent().getStringExtra("heatdata");
        new Thread(() -> {
            // The "\A" delimiter makes next() return the whole body as one token. An empty body
            // throws here, and a 404 already throws from openStream; both land in the catch.
            try (Scanner in = new Scanner(new URL(url.toString()).openStream(), "UTF-8")) {
                // getString throws when a key is absent, so a reply missing any one of these
                // fields counts as no TC found.
                JSONObject reply = new JSONObject(in.useDelimiter("\\A").next());
                SampleData sample = new SampleData();
                sample.setHeatno(reply.getString("heatno"));
                sample.setSlno(reply.getString("slno"));
                sample.setQty(reply.getString("Qty"));
                sample.setMill(reply.getString("mill"));
                sample.setErdate(reply.getString("erdate"));
                sample.setChemistry(reply.getString("chemistry"));
                sample.setTestResults(reply.getString("testResults"));
                ArrayList<MechanicalData> rows = new ArrayList<>();
                // Example: "UTS:932, Elongation:11" gives the rows (UTS, 932) and (Elongation,
                // 11). A pair with no colon throws, and the screen falls back to the message.
                for (String pair : sample.getTestResults().split(",")) {
                    String[] test = pair.split(":");
                    rows.add(new MechanicalData(test[0].trim(), test[1].trim()));
                }
                runOnUiThread(() -> {
                    sampleDetails.setText("Heat No : " + sample.getHeatno() + "\nSl No : " + sample.getSlno()
                            + "\nQty : " + sample.getQty() + "\nMill : " + sample.getMill()
                            + "\nER Date : " + sample.getErdate() + "\nChemistry : " + sample.getChemistry());
                    // Inside the lambda, this is still the activity, which the adapter gets as its
                    // context.
                    testResults.setAdapter(new MechanicalDataAdapter(this, rows));
                });
            } catch (Exception e) {
                runOnUiThread(() -> sampleDetails.setText(heatData + "\n \n \n" + "No TC details found for this heat. Please scan another QR"));
            }
        }).start();
    }
}
