/*
 * Stand-in for AndroidFilePicker's me.rosuh.filepicker.filetype.FileType: a kind of file, told apart by
 * the file name's extension.
 */
package me.rosuh.filepicker.filetype;

import java.util.Locale;

public interface FileType {
    boolean verify(String fileName);

    static boolean hasExtension(String fileName, String... extensions) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String ext = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String e : extensions) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
