package com.selnemex.vaibhavgems.Model;

/**
 * A file to download and share: the URL it comes from and the local file name it is saved under.
 */
public class Element {

    private String UrlLink = "";
    private String UrlName = "";

    public String getUrlLink() {
        return UrlLink;
    }

    public void setUrlLink(String urlLink) {
        UrlLink = urlLink;
    }

    public String getUrlName() {
        return UrlName;
    }

    public void setUrlName(String urlName) {
        UrlName = urlName;
    }
}
