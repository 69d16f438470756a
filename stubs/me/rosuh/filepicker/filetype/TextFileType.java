/*
 * Stand-in for AndroidFilePicker's me.rosuh.filepicker.filetype.TextFileType: plain text files
 * (extensions txt, md, log, csv).
 */
package me.rosuh.filepicker.filetype;

public class TextFileType implements FileType {
    @Override
    public boolean verify(String fileName) {
        return FileType.hasExtension(fileName, "txt", "md", "log", "csv");
    }
}
