/*
 * Stand-in for AndroidFilePicker's me.rosuh.filepicker.bean.FileItemBeanImpl: one listed file or folder,
 * whether it is checked, whether it is a folder, and its file type (found from the name's extension;
 * null for folders and unknown kinds).
 */
package me.rosuh.filepicker.bean;

import java.io.File;

import me.rosuh.filepicker.filetype.FileType;
import me.rosuh.filepicker.filetype.PageLayoutFileType;
import me.rosuh.filepicker.filetype.RasterImageFileType;
import me.rosuh.filepicker.filetype.TextFileType;
import me.rosuh.filepicker.filetype.VideoFileType;

public class FileItemBeanImpl {
    private static final FileType[] TYPES = {
            new RasterImageFileType(), new TextFileType(), new PageLayoutFileType(), new VideoFileType()
    };

    private final boolean checked;
    private final boolean dir;
    private final FileType fileType;

    public FileItemBeanImpl(String filePath, boolean checked) {
        File file = new File(filePath);
        this.checked = checked;
        this.dir = file.isDirectory();
        FileType found = null;
        if (!dir) {
            for (FileType type : TYPES) {
                if (type.verify(file.getName())) {
                    found = type;
                    break;
                }
            }
        }
        this.fileType = found;
    }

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
