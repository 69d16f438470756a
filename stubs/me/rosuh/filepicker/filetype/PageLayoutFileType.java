/*
 * Stand-in for AndroidFilePicker's me.rosuh.filepicker.filetype.PageLayoutFileType: page-layout documents
 * (extensions pdf, ps, xps).
 */
package me.rosuh.filepicker.filetype;

public class PageLayoutFileType implements FileType {
    @Override
    public boolean verify(String fileName) {
        return FileType.hasExtension(fileName, "pdf", "ps", "xps");
    }
}
