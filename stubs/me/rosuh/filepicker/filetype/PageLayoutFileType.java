/*
 * Stand-in for AndroidFilePicker's me.rosuh.filepicker.filetype.PageLayoutFileType: page-layout documents.
 */
package me.rosuh.filepicker.filetype;

public class PageLayoutFileType implements FileType {
}
