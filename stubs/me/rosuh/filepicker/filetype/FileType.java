/*
 * Stand-in for AndroidFilePicker's me.rosuh.filepicker.filetype.FileType: a kind of file, which the app's
 * file filters tell apart with instanceof.
 */
package me.rosuh.filepicker.filetype;

public interface FileType {
}
