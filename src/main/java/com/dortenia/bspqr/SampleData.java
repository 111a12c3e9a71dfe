/*
 * Holds seven string values for a sample, each with a plain getter and setter. Nothing checks the
 * values, and any field left unset reads back as null.
 */
package com.dortenia.bspqr;

public class SampleData {

    /**
     * Each setter stores the given reference directly, and the getters return it unchanged.
     */
    private String heatno,slno,Qty,mill,erdate,chemistry,testResults;

    public String getQty() {
        return Qty;
    }

    public void setQty(String Qty) {
        this.Qty = Qty;
    }

    public String getSlno() {
        return slno;
    }

    public void setSlno(String Slno) {
        this.slno = Slno;
    }

    public String getHeatno() {
        return heatno;
    }

    public void setHeatno(String heatno) {
        this.heatno = heatno;
    }

    public String getChemistry() {
        return chemistry;
    }

    public void setChemistry(String chemistry) {
        this.chemistry = chemistry;
    }


    public String getTestResults() {
        return testResults;
    }

    public void setTestResults(String testResults) {
        this.testResults = testResults;
    }

    public String getMill() {
        return mill;
    }

    public void setMill(String mill) {
        this.mill = mill;
    }

    public String getErdate() {
        return erdate;
    }

    public void setErdate(String erdate) {
        this.erdate = erdate;
    }

}
