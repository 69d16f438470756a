/*
 * Stand-in for AndroidFilePicker's me.rosuh.filepicker.filetype.TextFileType: plain text files.
 */
package me.rosuh.filepicker.filetype;

public class TextFileType implements FileType {
}
