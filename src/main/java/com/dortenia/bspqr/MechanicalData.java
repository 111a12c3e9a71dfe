/*
 * An immutable pair that GetHeatDetails builds from one trimmed "name:result" entry; both fields
 * are set only in the constructor.
 */
package com.dortenia.bspqr;

/**
 * One test result of a heat's TC: the test's name and its result, as MechanicalDataAdapter shows
 * them.
 */
public class MechanicalData {

    private String testName,testResult;

    public MechanicalData(String testName, String testResult) {
        this.testName = testName;
        this.testResult = testResult;
    }

    public String getTestName() {
        return testName;
    }

    public String getTestResult() {
        return testResult;
    }
}
