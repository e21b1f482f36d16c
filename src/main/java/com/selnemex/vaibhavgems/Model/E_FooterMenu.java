/*
 * Bundles a title, an image path and an AddRemoveType value into one object. The constructor
 * assigns each through its setter, and the two strings start empty until then.
 */
package com.selnemex.vaibhavgems.Model;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;

public class E_FooterMenu {

    private String TITLE = "";

    private String IMGPATH = "";

    /**
     * Unlike the two strings, this has no default, so it stays null if the constructor receives
     * null.
     */
    private Enum_Vaibhav.AddRemoveType ADDREMOVETYPE;

    public E_FooterMenu(String title, String IMGPATH, Enum_Vaibhav.AddRemoveType ADDREMOVETYPE) {
        setTITLE(title);
        setIMGPATH(IMGPATH);
        setADDREMOVETYPE(ADDREMOVETYPE);
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getIMGPATH() {
        return IMGPATH;
    }

    public void setIMGPATH(String IMGPATH) {
        this.IMGPATH = IMGPATH;
    }

    public Enum_Vaibhav.AddRemoveType getADDREMOVETYPE() {
        return ADDREMOVETYPE;
    }

    public void setADDREMOVETYPE(Enum_Vaibhav.AddRemoveType ADDREMOVETYPE) {
        this.ADDREMOVETYPE = ADDREMOVETYPE;
    }
}
