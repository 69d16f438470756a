/*
 * Stand-in for AndroidFilePicker's me.rosuh.filepicker.filetype.RasterImageFileType: raster images.
 */
package me.rosuh.filepicker.filetype;

public class RasterImageFileType implements FileType {
}
