/*
 * Holds a chapter's begin time, name and curriculum id, all kept as strings and set through the
 * constructor.
 */
package com.evnevia.courselive.ui.teacher.bean;

public class CreateChapterBean {
    private String beginTime;
    private String chapterName;
    private String curriculumId;

    public CreateChapterBean(String beginTime, String chapterName, String curriculumId) {
        this.beginTime = beginTime;
        this.chapterName = chapterName;
        this.curriculumId = curriculumId;
    }
}
