/*
 * Wraps a single curriculum id String given to the constructor; nothing here reads it.
 */
package com.evnevia.courselive.ui.common.bean;

public class CurriculumIdBean {

    private String curriculumId;

    public CurriculumIdBean(String curriculumId) {
        this.curriculumId = curriculumId;
    }
}
