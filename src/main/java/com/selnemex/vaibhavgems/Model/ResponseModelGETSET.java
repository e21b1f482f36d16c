/*
 * Describes a structure that nests itself: GetFullStockResult holds another instance, whose DATA
 * list holds further instances carrying per-item strings such as the image fields. No field has an
 * initial value, so any field that is never set reads as null.
 */
package com.selnemex.vaibhavgems.Model;

import java.util.ArrayList;

public class ResponseModelGETSET {

    String TOTAL_COUNT;

    /**
     * Each element is this same class, so wrapper fields and item fields share one type, and an
     * item simply leaves the wrapper fields null.
     */
    ArrayList<ResponseModelGETSET> DATA;

    ResponseModelGETSET GetFullStockResult;

    String ARROW_IMAGE, ASST_SCOPE_IMAGE, BLACK_INCLUSION;

    public ResponseModelGETSET getGetFullStockResult() {
        return GetFullStockResult;
    }

    public void setGetFullStockResult(ResponseModelGETSET getFullStockResult) {
        GetFullStockResult = getFullStockResult;
    }

    public ArrayList<ResponseModelGETSET> getDATA() {
        return DATA;
    }

    public void setDATA(ArrayList<ResponseModelGETSET> DATA) {
        this.DATA = DATA;
    }

    public String getTOTAL_COUNT() {
        return TOTAL_COUNT;
    }

    public void setTOTAL_COUNT(String TOTAL_COUNT) {
        this.TOTAL_COUNT = TOTAL_COUNT;
    }

    public String getARROW_IMAGE() {
        return ARROW_IMAGE;
    }

    public void setARROW_IMAGE(String ARROW_IMAGE) {
        this.ARROW_IMAGE = ARROW_IMAGE;
    }

    public String getASST_SCOPE_IMAGE() {
        return ASST_SCOPE_IMAGE;
    }

    public void setASST_SCOPE_IMAGE(String ASST_SCOPE_IMAGE) {
        this.ASST_SCOPE_IMAGE = ASST_SCOPE_IMAGE;
    }

    public String getBLACK_INCLUSION() {
        return BLACK_INCLUSION;
    }

    public void setBLACK_INCLUSION(String BLACK_INCLUSION) {
        this.BLACK_INCLUSION = BLACK_INCLUSION;
    }
}
