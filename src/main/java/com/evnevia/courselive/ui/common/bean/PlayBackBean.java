/*
 * Holds the chapter id, curriculum id and playback type as Strings, fixed by the constructor, with
 * no accessors declared.
 */
package com.evnevia.courselive.ui.common.bean;

public class PlayBackBean {

    private String chapterId;
    private String curriculumId;
    private String playbackType;

    public PlayBackBean(String chapterId, String curriculumId, String playbackType) {
        this.chapterId = chapterId;
        this.curriculumId = curriculumId;
        this.playbackType = playbackType;
    }
}
