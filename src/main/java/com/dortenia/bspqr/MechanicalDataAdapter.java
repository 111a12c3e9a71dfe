/*
 * Shows a list of MechanicalData items as rows, with each item's test name and result put into the
 * two text views of the chemistry_card_item layout.
 */
package com.dortenia.bspqr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MechanicalDataAdapter extends ArrayAdapter<MechanicalData> {

    public MechanicalDataAdapter(Context context, ArrayList<MechanicalData> mechanicalDataArrayList)
    {
        // The resource id is 0 because getView inflates its own layout instead of relying on the
        // default one.
        super(context,0,mechanicalDataArrayList);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View listitemView=convertView;
        // A recycled row is reused as it is, so inflation happens only when there is none.
        if(listitemView==null){
            listitemView= LayoutInflater.from(getContext()).inflate(R.layout.chemistry_card_item,parent,false);
        }

        MechanicalData chemistryData=getItem(position);

        TextView chemElement=listitemView.findViewById(R.id.chemistryElement);
        TextView chemValue=listitemView.findViewById(R.id.chemistryElementValue);

        // Both text views are set on every call, so a recycled row never shows stale values.
        chemElement.setText(chemistryData.getTestName());
        chemValue.setText(chemistryData.getTestResult());
        return listitemView;
    }
}
