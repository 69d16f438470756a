/*
 * Holds one curriculum id String, set only by the constructor and never read here.
 */
package com.evnevia.courselive.ui.common.bean;

public class CurriculumBean {

    private String curriculumId;

    public CurriculumBean(String curriculumId) {
        this.curriculumId = curriculumId;
    }
}
