/*
 * Stand-in for AndroidFilePicker's me.rosuh.filepicker.config.FilePickerManager (a Kotlin object, so Java
 * reaches it as INSTANCE), written from the app's calls: obtainData() is the picker's kept selection of
 * file paths, one mutable list that callers read, add to and clear. The app never launches the picker
 * (no from(...).forResult(...) call exists), so no launcher is provided; the list starts empty.
 */
package me.rosuh.filepicker.config;

import java.util.ArrayList;
import java.util.List;

public final class FilePickerManager {
    public static final FilePickerManager INSTANCE = new FilePickerManager();

    private final List<String> data = new ArrayList<>();

    private FilePickerManager() {
    }

    public List<String> obtainData() {
        return data;
    }
}
