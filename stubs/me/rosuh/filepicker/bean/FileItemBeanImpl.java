/*
 * Stand-in for AndroidFilePicker's me.rosuh.filepicker.bean.FileItemBeanImpl: one listed file or folder,
 * whether it is checked, whether it is a folder, and its file type, as the app's AbstractFileFilter
 * subclasses read them. The app never launches the picker, so no item is ever made.
 */
package me.rosuh.filepicker.bean;

import me.rosuh.filepicker.filetype.FileType;

public class FileItemBeanImpl {
    private boolean checked;
    private boolean dir;
    private FileType fileType;

    public boolean isChecked() {
        return checked;
    }

    public boolean isDir() {
        return dir;
    }

    public FileType getFileType() {
        return fileType;
    }
}
