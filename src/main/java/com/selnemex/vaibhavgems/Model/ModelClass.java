package com.selnemex.vaibhavgems.Model;

/**
 * One sort field of the sorting dialog. Tag holds the server column(s), comma-separated (for
 * example "POINTER_NO,CTS"), Text the label shown, and Order "ASC" or "DESC"; Order starts empty
 * and is set to "ASC" when the item is first bound or sent.
 */
public class ModelClass {

    private String Tag = "";
    private String Text = "";
    private String Order = "";

    public ModelClass(String tag, String text) {
        Tag = tag;
        Text = text;
    }

    public String getTag() {
        return Tag;
    }

    public String getText() {
        return Text;
    }

    public String getOrder() {
        return Order;
    }

    public void setOrder(String order) {
        Order = order;
    }
}
