/*
 * Stand-in for AndroidFilePicker's me.rosuh.filepicker.filetype.VideoFileType: videos.
 */
package me.rosuh.filepicker.filetype;

public class VideoFileType implements FileType {
}
