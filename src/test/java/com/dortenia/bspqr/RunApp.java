/*
 * Plays the whole app as one text dump. run answers QRScanner's scan, opens HeatDetails, then
 * clicks each visible button found there and opens whatever each click starts. open and walk share
 * three fields: out as the dump, buttons as the ones last walked, and toasts as the count already
 * reported.
 */
package com.dortenia.bspqr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README.md): runs the app under Robolectric, answers the scan with -Dqr, starts each
 * activity asked for, clicks each shown button and prints every screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    StringBuilder out = new StringBuilder();
    ArrayList<Button> buttons = new ArrayList<>();
    /**
     * A baseline taken at construction, so only toasts shown during this run are counted.
     */
    int toasts = ShadowToast.shownToastCount();

    @Test
    public void start() throws Exception {
        // Takes the scan text from -Dqr; the value is null when the property isn't set.
        System.out.print(run(System.getProperty("qr")));
    }

    String run(String qr) throws Exception {
        QRScanner scanner = Robolectric.buildActivity(QRScanner.class).setup().get();
        Intent scan = shadowOf(scanner).getNextStartedActivityForResult().intent;
        out.append("QRScanner asks for ").append(scan.getAction()).append("; the scanner app answers ").append(qr).append('\n');
        shadowOf(scanner).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", qr));
        Activity details = open(scanner);
        // Iterates over a copy because open() clears and refills buttons. Only HeatDetails's
        // buttons are clicked, each one back on the details screen.
        for (Button button : new ArrayList<>(buttons))
            if (button.getVisibility() == View.VISIBLE) {
                out.append("-> click [").append(button.getText()).append("]\n");
                button.performClick();
                open(details);
            }
        return out.toString();
    }

    Activity open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        // The activity is built with the started intent itself, so its extras reach the new
        // screen.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        out.append("== ").append(activity.getLocalClassName()).append('\n');
        int shown = out.length();
        // Waits for what the screen fetches.
        for (int i = 0; i < 100 && out.length() == shown && !(activity instanceof QRScanner); i++) {
            Thread.sleep(i == 0 ? 0 : 50);
            // Runs the tasks that other threads posted with runOnUiThread.
            shadowOf(Looper.getMainLooper()).idle();
            // Each pass walks the screen anew, so the previous pass's buttons are dropped first.
            buttons.clear();
            walk(activity.findViewById(android.R.id.content), "\n");
        }
        // Reports only how many toasts appeared since the last screen and the text of the latest
        // one.
        if (ShadowToast.shownToastCount() > toasts)
            out.append("toast x").append(ShadowToast.shownToastCount() - toasts).append(": ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        toasts = ShadowToast.shownToastCount();
        return activity;
    }

    void walk(View view, String end) {
        // A hidden view skips its whole subtree, which is how a format without Get TC shows no
        // such button.
        if (view.getVisibility() != View.VISIBLE) return;
        // Button is tested before TextView because Button is a TextView.
        if (view instanceof Button) {
            buttons.add((Button) view);
            out.append('[').append(((Button) view).getText()).append("]\n");
        } else if (view instanceof TextView && ((TextView) view).length() > 0)
            out.append(((TextView) view).getText()).append(end);
        else if (view instanceof WebView)
            out.append("loads ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        else if (view instanceof ListView)
            for (int i = 0; i < ((ListView) view).getCount(); i++) {
                out.append("row: ");
                // A row's views end with two spaces instead of a newline, so a row prints as "row:
                // UTS  932  ".
                walk(((ListView) view).getAdapter().getView(i, null, (ListView) view), "  ");
                out.append('\n');
            }
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) walk(((ViewGroup) view).getChildAt(i), end);
    }
}
