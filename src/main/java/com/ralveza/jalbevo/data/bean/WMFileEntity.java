package com.ralveza.jalbevo.data.bean;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One row of the user's works: a parsed video (fileType 1111), an MD5-changed video (2222),
 * an extracted audio (3333), a speech file (4444) or an edited video (5555).
 * resType 0 lists it under videos, 1 under audios.
 */
@Entity(tableName = "tab_shem_wmfile")
public class WMFileEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String name;
    public String path;
    public String fileSize;
    public String time;
    public int resType;
    public int fileType;
    /** The parsed video's answer as JSON (fileType 1111). */
    public String result;
    /** Ticked in the works list's edit mode; not stored. */
    @Ignore
    public boolean selected;

    public WMFileEntity() {
    }

    @Ignore
    public WMFileEntity(String name, String path, String fileSize, String time, int resType, int fileType) {
        this.name = name;
        this.path = path;
        this.fileSize = fileSize;
        this.time = time;
        this.resType = resType;
        this.fileType = fileType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getTime() {
        return time;
    }

    /** The older lists' name for fileType (1111, 2222, 3333, 4444, 5555). */
    public int getTypeClassify() {
        return fileType;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
