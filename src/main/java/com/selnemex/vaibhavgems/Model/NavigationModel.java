/*
 * Holds a title, an icon string and a NavigationType value, with the enum stored under the name
 * RawId.
 */
package com.selnemex.vaibhavgems.Model;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;

public class NavigationModel {

    private String ImageIcon = "";
    private String Title = "";
    private Enum_Vaibhav.NavigationType RawId;

    /**
     * Assigns the fields directly instead of calling the setters. The parameters take the title
     * before the icon, which is the reverse of the field declaration order.
     */
    public NavigationModel(String title, String ImageIcon, Enum_Vaibhav.NavigationType RawId) {
        Title = title;
        this.ImageIcon = ImageIcon;
        this.RawId = RawId;
    }

    public String getImageIcon() {
        return ImageIcon;
    }

    public void setImageIcon(String imageIcon) {
        ImageIcon = imageIcon;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public Enum_Vaibhav.NavigationType getRawId() {
        return RawId;
    }

    public void setRawId(Enum_Vaibhav.NavigationType rawId) {
        RawId = rawId;
    }
}
