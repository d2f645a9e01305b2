/*
 * Holds one clip's int source value and name, plus two menu indices; ItemClipBinding takes an
 * instance as its bindable view model, and every field can be replaced through its setter.
 */
package com.ralveza.jalbevo.bean;

public class ClipInfo {
    int clipSrc;
    String clipName;
    int menu_first_index;
    int menu_second_index;

    /**
     * Leaves both menu indices at Java's default of 0, so a clip built here looks the same as one
     * given indices 0 and 0.
     */
    public ClipInfo(int clipSrc, String clipName) {
        this.clipSrc = clipSrc;
        this.clipName = clipName;
    }

    public ClipInfo(int clipSrc, String clipName, int menu_first_index, int menu_second_index) {
        this.clipSrc = clipSrc;
        this.clipName = clipName;
        this.menu_first_index = menu_first_index;
        this.menu_second_index = menu_second_index;
    }

    public String getClipName() {
        return clipName;
    }

    public int getClipSrc() {
        return clipSrc;
    }

    public int getMenu_first_index() {
        return menu_first_index;
    }

    public int getMenu_second_index() {
        return menu_second_index;
    }

    public void setClipName(String clipName) {
        this.clipName = clipName;
    }

    public void setClipSrc(int clipSrc) {
        this.clipSrc = clipSrc;
    }

    public void setMenu_first_index(int menu_first_index) {
        this.menu_first_index = menu_first_index;
    }

    public void setMenu_second_index(int menu_second_index) {
        this.menu_second_index = menu_second_index;
    }
}
