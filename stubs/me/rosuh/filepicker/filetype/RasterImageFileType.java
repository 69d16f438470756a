/*
 * Stand-in for AndroidFilePicker's me.rosuh.filepicker.filetype.RasterImageFileType: raster images
 * (extensions jpg, jpeg, png, gif, bmp, webp).
 */
package me.rosuh.filepicker.filetype;

public class RasterImageFileType implements FileType {
    @Override
    public boolean verify(String fileName) {
        return FileType.hasExtension(fileName, "jpg", "jpeg", "png", "gif", "bmp", "webp");
    }
}
