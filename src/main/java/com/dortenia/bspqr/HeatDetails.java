/*
 * Shows what a scanned QR code holds. onCreate reads the "heatdata" string extra and picks one of
 * four text formats by its marker. For each format it pulls out a heat number and fills the two
 * text views, then shows the buttons in green, or in red when the data is rejected. "HEAT NO.-"
 * and "HNo." strings are laid out by initViews and "HeatNo:" strings by initWRM. "SAIL-BSP" comma
 * lists are parsed inline into the heatno, mill, pqd, length and strand fields. getTC later
 * forwards those fields, so it relies on onCreate having set them.
 */
package com.dortenia.bspqr;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class HeatDetails extends AppCompatActivity {

    /**
     * heatno is shown in heatDetails and fullDetails gets the formatted body.
     */
    TextView heatDetails, fullDetails;
    /**
     * These values are filled by onCreate and passed on by getTC. Any the chosen branch does not
     * set stay null.
     */
    String heatno, length, strand, pqd, mill,heatData;
    boolean strandFlag;


    boolean isQRValid;
    Button tryAgainButton,getMoreDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heat_details);

         heatDetails =findViewById(R.id.textView_heatno);
         fullDetails =findViewById(R.id.txtView_details);

        // If the extra is missing, heatData is null and the contains checks below would throw.
        heatData=getIntent().getStringExtra("heatdata");

        Log.i("QR Code Data",heatData);


        // Starts empty because the SAIL-BSP branch appends one line per entry to it.
        String toDisplayString="";
        tryAgainButton=findViewById(R.id.btn_heatDetails_tryAgain);
        getMoreDetails=findViewById(R.id.btn_getTC);




        // Up to 15 characters from the marker are taken. The
        // 9-character marker is replaced by "C0", so "HEAT NO.-123456" gives "C0123456".
        if ( heatData.contains("HEAT NO.-"))
        {
            int startPos= heatData.indexOf("HEAT NO");
            isQRValid=false;
            int endpos=Math.min(startPos+15, heatData.length());
            toDisplayString= heatData.substring(startPos,endpos);
            toDisplayString="C0"+toDisplayString.substring(9);
            heatno=toDisplayString;
            Toast.makeText(getApplicationContext(), toDisplayString, Toast.LENGTH_SHORT).show();
            tryAgainButton.setVisibility(View.VISIBLE);
            tryAgainButton.setBackgroundColor(Color.GREEN);
            tryAgainButton.setText(R.string.newScan);
            // initViews gets the whole scanned string, not the cut heat number.
            initViews(heatData);
        }
        else if ( heatData.contains("HNo."))
        {
            int startPos= heatData.indexOf("HNo.");
            isQRValid=false;
            int endpos=Math.min(startPos+15, heatData.length());
            toDisplayString= heatData.substring(startPos,endpos);
            // "HNo." is only 4 characters, so the cut can be shorter than 7 and min stops
            // substring from throwing. "HNo. : 12345678xyz" is cut to 15 characters, "HNo. :
            // 12345678", and dropping 7 leaves "12345678".
            toDisplayString=toDisplayString.substring(Math.min(7, toDisplayString.length()));
            heatno=toDisplayString;
            Toast.makeText(getApplicationContext(), toDisplayString, Toast.LENGTH_SHORT).show();
            tryAgainButton.setVisibility(View.VISIBLE);
            tryAgainButton.setBackgroundColor(Color.GREEN);
            tryAgainButton.setText(R.string.newScan);
            initViews(heatData);
        }else if ( heatData.contains("HeatNo:"))
        {
            int startPos= heatData.indexOf("HeatNo:");
            isQRValid=false;
            // "HeatNo:" is 7 characters, so 14 leaves at most 7 characters of number:
            // "HeatNo:A123456 Grade" gives "A123456".
            int endpos=Math.min(startPos+14, heatData.length());
            toDisplayString= heatData.substring(startPos,endpos);
            toDisplayString=toDisplayString.substring(7);
            heatno=toDisplayString;
            Toast.makeText(getApplicationContext(), toDisplayString, Toast.LENGTH_SHORT).show();
            tryAgainButton.setVisibility(View.VISIBLE);
            tryAgainButton.setBackgroundColor(Color.GREEN);
            tryAgainButton.setText(R.string.newScan);
            // This format is laid out word by word instead of by dashes.
            initWRM(heatData);
        }
        else if ( heatData.startsWith("SAIL-BSP"))
        {
            try {
                strandFlag = false;
                isQRValid = true;
                length = "";
                Log.i("HeatData:", heatData);
                // Drops the 8-character "SAIL-BSP" prefix plus one separator character, so
                // heatData no longer has the prefix from here on.
                heatData = heatData.substring(9);
                // Each comma-separated entry is expected as "key:value".
                String qrInfo[] = heatData.split(",");

                for (int i = 0; i < qrInfo.length; i++) {
                    String[] attributeArray = qrInfo[i].split(":");

                    // A time value holds its own colon, so the third piece is joined back:
                    // "Time:10:30" displays as "Time : 10:30".
                    if(attributeArray[0].trim().equalsIgnoreCase("Time")) {
                        toDisplayString += attributeArray[0].trim() + " : " +attributeArray[1].trim()+":"+attributeArray[2].trim()+"\n";
                    }
                    else {
                        // An entry without a colon makes index 1 throw, which lands in the catch
                        // block and marks the data as invalid.
                        toDisplayString += attributeArray[0].trim() + " : " + attributeArray[1].trim() + "\n";
                    }

                    // Keys are trimmed and matched case-insensitively. A repeated key overwrites
                    // the earlier value.
                    if (attributeArray[0].trim().equalsIgnoreCase("Heat No")) {
                        heatno = attributeArray[1].trim();
                    } else if (attributeArray[0].trim().equalsIgnoreCase("Mill")) {
                        mill = attributeArray[1].trim();
                    } else if (attributeArray[0].trim().equalsIgnoreCase("PQD")) {
                        pqd = attributeArray[1].trim();
                    } else if (attributeArray[0].trim().equalsIgnoreCase("PQD")) {
                        pqd = attributeArray[1].trim();
                    } else if (attributeArray[0].trim().equalsIgnoreCase("Len")) {
                        length = attributeArray[1].trim();
                    }

                    // Until a "CoilNo" entry (exact case, untrimmed) is seen, strand is reset to
                    // "1". Once one is found, its first character is kept and later entries leave
                    // it alone: "CoilNo:2A15" gives "2".
                    if (!strandFlag) {
                        if (attributeArray[0].equals("CoilNo")) {
                            strand = attributeArray[1].substring(0, 1);
                            strandFlag = true;
                        } else
                            strand = "1";
                    }
                }

                tryAgainButton.setVisibility(View.VISIBLE);
                getMoreDetails.setVisibility(View.VISIBLE);
                tryAgainButton.setBackgroundColor(Color.GREEN);
                tryAgainButton.setText(R.string.newScan);

                fullDetails.setText(toDisplayString);
            } catch (Exception e) {
                for (int i = 0; i < 4; i++)
                    Toast.makeText(getApplicationContext(), "Data not in Correct Format. Please scan another QR", Toast.LENGTH_SHORT).show();


                fullDetails.setText(heatData + "\n \n \n" + "QR data is not in correct Format. Please scan another QR");
                getMoreDetails.setVisibility(View.INVISIBLE);
                tryAgainButton.setVisibility(View.VISIBLE);
                tryAgainButton.setBackgroundColor(Color.RED);

            }
        }
        else {
             // heatno is not set in this branch, and no details text is written.
             toDisplayString = "Invalid QR Code.\n Please try Again";
            getMoreDetails.setVisibility(View.INVISIBLE);
            tryAgainButton.setVisibility(View.VISIBLE);
            tryAgainButton.setBackgroundColor(Color.RED);
            Toast.makeText(getApplicationContext(), toDisplayString, Toast.LENGTH_LONG).show();

        }
        // Runs after every branch. For SAIL-BSP data without a "Heat No" entry, heatno is still
        // null here.
        heatDetails.setText(heatno);
        }

    /**
     * Hides both buttons before the scanner starts.
     */
    public void scanAgain(View view) {
        tryAgainButton.setVisibility(View.INVISIBLE);
        getMoreDetails.setVisibility(View.INVISIBLE);
        startActivity(new Intent(HeatDetails.this, QRScanner.class));
    }

    /**
     * Splits on dashes and uses the last word of each middle segment as the next label. "HEAT
     * NO.-123456 GRADE-E350" becomes "HEAT NO. :  123456", a line break, and then "GRADE : E350".
     */
    private void initViews(String qrData){
        String detailsString="";
        String st[] =qrData.split("-");
        for(int i=0;i<st.length;i++){

            if(i==0){
                detailsString=st[i]+" : ";
            }
            else if(i==st.length-1){
                detailsString =detailsString+ st[i];
            }
            else {
                String temp_Arr[] = st[i].split(" ");
                for(int j=0;j<temp_Arr.length;j++){
                    if(j==temp_Arr.length-1){
                        detailsString=detailsString+"\n"+temp_Arr[j]+" : ";
                    }
                    else{
                        detailsString=detailsString+" "+temp_Arr[j];
                    }
                }
            }
        }
        fullDetails.setText(detailsString);
    }

    /**
     * Puts each space-separated token on its own line. Consecutive spaces give empty lines.
     */
    private void initWRM(String qrData){
        String detailsString="";
        String st[] =qrData.split(" ");
        for(int i=0;i<st.length;i++){
                detailsString=detailsString+st[i]+"\n";
        }
        fullDetails.setText(detailsString);
    }

    /**
     * Only the SAIL-BSP branch makes this button visible. The heatdata passed here is the string
     * with its prefix stripped.
     */
    public void getTC(View view) {
        Intent i = new Intent(HeatDetails.this, GetHeatDetails.class);
        i.putExtra("heatno", heatno);
        i.putExtra("pqd", pqd);
        i.putExtra("length", length);
        i.putExtra("mill", mill);
        i.putExtra("strand",strand);
        i.putExtra("heatdata",heatData);
        startActivity(i);
    }

    /**
     * Starts TCView without any extras.
     */
    public void getTCPDF(View view) {
        Intent i =new Intent(HeatDetails.this,TCView.class);
        startActivity(i);
    }
}
