package com.dortenia.bspqr;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.hamcrest.CoreMatchers.containsString;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.TCServer;

/** Runs the app as the start does and checks what its screens show. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    static final String SAIL = "SAIL-BSP,Heat No:C123456,Mill:URM,PQD:IRS-T12,Len:13,CoilNo:2A,Time:10:45";
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // A BindException means port 8085 is already taken. server then stays null, stopServer
        // skips it, and the tests use whatever holds the port.
        try {
            server = TCServer.start();
        } catch (java.net.BindException e) {
            // The stand-in that README.md starts already answers.
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop(0);
    }

    static void shows(String qr, String screens) throws Exception {
        // containsString matches the fragment anywhere in the dump, so each test states only the
        // screens it cares about.
        assertThat(new RunApp().run(qr), containsString(screens));
    }

    @Test
    public void scanStartsHeatDetailsWithTheScannedText() throws Exception {
        shows(SAIL, "QRScanner asks for com.google.zxing.client.android.SCAN; the scanner app answers " + SAIL
                + "\n== HeatDetails\nC123456\n");
    }

    @Test
    public void cancelledScanEndsTheScreen() {
        QRScanner scanner = Robolectric.buildActivity(QRScanner.class).setup().get();
        // A null data intent with RESULT_CANCELED is what a cancel delivers; QRScanner must not
        // read it then.
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(scanner.isFinishing());
        // No HeatDetails: the scan stays the last activity asked for.
        assertNull(shadowOf(scanner).getNextStartedActivity().getComponent());
    }

    @Test
    public void heatDetailsShowsEachFormatAndScansAgain() throws Exception {
        shows(SAIL, "== HeatDetails\nC123456\nHeat No : C123456\nMill : URM\nPQD : IRS-T12\nLen : 13\nCoilNo : 2A\nTime : 10:45\n\n"
                + "[Get TC]\n[TC PDF]\n[New Scan]\n");
        // The other scan formats expect their own first line and only the TC PDF and New Scan
        // buttons. "HEAT NO.-123456" expects C0123456 and a toast repeating it.
        shows("HEAT NO.-123456 GRADE-880", "C0123456\nHEAT NO. :  123456\nGRADE : 880\n[TC PDF]\n[New Scan]\ntoast x1: C0123456\n");
        shows("HNo. : A1234567 Grade-880", "A1234567\nHNo. : A1234567 Grade : 880\n[TC PDF]");
        shows("HeatNo:B123456 Grade:880", "B123456\nHeatNo:B123456\nGrade:880\n\n[TC PDF]\n[New Scan]\ntoast x1: B123456\n");
        // Clicking New Scan must open QRScanner again.
        shows(SAIL, "-> click [New Scan]\n== QRScanner\n");
        shows("HEAT NO.-1234", "C01234\n");
        shows("HNo.12", "HNo.12 : \n");
        shows("HeatNo:B12", "B12\nHeatNo:B12\n");
    }

    @Test
    public void badPayloadsAskForAnotherScan() throws Exception {
        // A SAIL payload cut off after Mill expects the format message with four toasts, the
        // latest of which is the shown text.
        shows("SAIL-BSP,Heat No:C123456,Mill", "== HeatDetails\nC123456\nHeat No:C123456,Mill\n \n \n"
                + "QR data is not in correct Format. Please scan another QR\n[TC PDF]\n[New Scan]\n"
                + "toast x4: Data not in Correct Format. Please scan another QR\n");
        // With no heat number found, only the buttons and one toast are expected.
        shows("no heat here", "== HeatDetails\n[TC PDF]\n[New Scan]\ntoast x1: Invalid QR Code.\n Please try Again\n");
    }

    @Test
    public void getTcShowsTheHeatsFieldsAndTestResults() throws Exception {
        // Expects the C123456 record of stubs/heats.txt, and each test row as RunApp prints a list
        // row: its texts each followed by two spaces.
        shows(SAIL, "-> click [Get TC]\n== GetHeatDetails\nHeat No : C123456\nSl No : 1\nQty : 25.40\nMill : URM\n"
                + "ER Date : 2026-11-28\nChemistry : C:0.72,Mn:1.05\nrow: UTS  932  \nrow: Elongation  11  \nrow: Hardness  275  \n");
    }

    @Test
    public void getTcForAnUnknownHeatShowsAMessage() throws Exception {
        // X999999 has no line in heats.txt, so the server sends a 404 and GetHeatDetails takes its
        // catch path.
        shows("SAIL-BSP,Heat No:X999999,Mill:URM",
                "== GetHeatDetails\nHeat No:X999999,Mill:URM\n \n \nNo TC details found for this heat. Please scan another QR\n");
    }

    @Test
    public void tcPdfButtonLoadsThePdfFromTheServer() throws Exception {
        shows(SAIL, "-> click [TC PDF]\n== TCView\nloads http://127.0.0.1:8085/tc.pdf\n");
    }
}
