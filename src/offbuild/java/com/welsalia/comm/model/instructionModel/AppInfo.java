/*
 * Data holder whose accessors, equals, hashCode and toString come from Lombok's @Data annotation.
 */
package com.welsalia.comm.model.instructionModel;

import android.graphics.drawable.Drawable;

import org.litepal.crud.d_2;

import lombok.Data;

@Data
public class AppInfo extends d_2 {
    private int uid;
    private String label;
    private String packageName;
    private Drawable icon;
    private boolean isSelect;
    private boolean isShow;
}
