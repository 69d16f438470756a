/*
 * Stand-in for AndroidFilePicker's me.rosuh.filepicker.filetype.VideoFileType: videos
 * (extensions mp4, 3gp, mkv, avi, mov, webm, flv, wmv).
 */
package me.rosuh.filepicker.filetype;

public class VideoFileType implements FileType {
    @Override
    public boolean verify(String fileName) {
        return FileType.hasExtension(fileName, "mp4", "3gp", "mkv", "avi", "mov", "webm", "flv", "wmv");
    }
}
