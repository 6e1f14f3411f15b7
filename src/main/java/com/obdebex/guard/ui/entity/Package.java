/*
 * A mutable row model for PackageManageAdapter; a new instance has type 0, no file and is
 * unchecked, and only type 0 rows have their file read.
 */
package com.obdebex.guard.ui.entity;

import java.io.File;

/**
 * One row of the installer-package list: type 0 an .apk file; 1 and 2 the ad rows.
 */
public class Package {
    private File file;
    private int type;
    private boolean isCheck;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
