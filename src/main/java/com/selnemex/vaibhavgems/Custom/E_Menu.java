/*
 * Plain holder for a menu entry's title, image path and raw id, all kept as strings with getters
 * and setters.
 */
package com.selnemex.vaibhavgems.Custom;

public class E_Menu {
    private String TITLE="";
    private String IMGPATH="";
    private String RawId="";


    public E_Menu(String TITLE, int IMGPATH,String RawId) {
        this.TITLE = TITLE;
        // A nonzero image id is stored as its decimal text, so 5 gives "5", while 0 gives the
        // empty string.
        this.IMGPATH = IMGPATH!=0?String.valueOf(IMGPATH):"";
        this.RawId = RawId;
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

    public String getRawId() {
        return RawId;
    }

    public void setRawId(String rawId) {
        RawId = rawId;
    }
}
