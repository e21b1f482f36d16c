/*
 * Holds one URL together with a DetailImageVideoType value. The constructor assigns both through
 * the setters, and the URL starts as an empty string before that.
 */
package com.selnemex.vaibhavgems.Model;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;

public class DetailIVCModel {

    /**
     * Package-private, unlike the enum field, so classes in this package can read it without the
     * getter.
     */
    String Url = "";
    private Enum_Vaibhav.DetailImageVideoType detailImageVideoType;

    public DetailIVCModel(String url, Enum_Vaibhav.DetailImageVideoType detailImageVideoType) {
        setUrl(url);
        setDetailImageVideoType(detailImageVideoType);
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public Enum_Vaibhav.DetailImageVideoType getDetailImageVideoType() {
        return detailImageVideoType;
    }

    public void setDetailImageVideoType(Enum_Vaibhav.DetailImageVideoType detailImageVideoType) {
        this.detailImageVideoType = detailImageVideoType;
    }

}
