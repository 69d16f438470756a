/*
 * Request body shared by homework creation and editing: course id, explanation, last submit time,
 * submit type and title, plus attached files and a homework id for the longer form. It has no
 * accessors, so values are fixed once a constructor runs.
 */
package com.evnevia.courselive.model.pojo;

import java.io.File;
import java.util.List;

/**
 * 类描述：创建作业或者修改作业的都用这个请求
 */
public class CreateHomeWrokBean {
    private int curriculumId;
    private String explains;
    private String submitLastTime;
    private int submitType;
    private String title;
    /**
     * Attachments are held as java.io.File objects, so the list points at local files.
     */
    private List<File> fileList;
    private String homeworkId;

    /**
     * Short form leaves fileList and homeworkId null.
     */
    public CreateHomeWrokBean(int curriculumId, String explains, String submitLastTime, int submitType, String title) {
        this.curriculumId = curriculumId;
        this.explains = explains;
        this.submitLastTime = submitLastTime;
        this.submitType = submitType;
        this.title = title;
    }

    /**
     * Long form takes homeworkId as a string even though curriculumId is an int.
     */
    public CreateHomeWrokBean(int curriculumId, String explains, String submitLastTime, int submitType, String title, List<File> fileList, String homeworkId) {
        this.curriculumId = curriculumId;
        this.explains = explains;
        this.submitLastTime = submitLastTime;
        this.submitType = submitType;
        this.title = title;
        this.fileList = fileList;
        this.homeworkId = homeworkId;
    }

}
