/*
 * Stand-in for AndroidFilePicker's me.rosuh.filepicker.config.AbstractFileFilter: a filter the picker
 * would apply to the listed files of a folder.
 */
package me.rosuh.filepicker.config;

import java.util.ArrayList;

import me.rosuh.filepicker.bean.FileItemBeanImpl;

public abstract class AbstractFileFilter {
    public abstract ArrayList<FileItemBeanImpl> doFilter(ArrayList<FileItemBeanImpl> listData);
}
