package com.evnevia.courselive.ui.teacher.bean;

/**
 * Reply of curriculum/createCurriculum and curriculum/updateCurriculum. data is the curriculum id
 * as text.
 */
public class CreatClassRoomResponse {

    private String data;
    private String message;
    private int status;

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
