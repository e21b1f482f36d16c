/*
 * Pairs a title string with a value string. Both start empty, and the constructor overwrites them
 * through the setters, so passing null replaces the empty default with null.
 */
package com.selnemex.vaibhavgems.Model;

public class DiamondDetailDataModel {

    private String Title = "";
    private String Value = "";

    public DiamondDetailDataModel(String title, String value) {
        setTitle(title);
        setValue(value);
    }


    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
