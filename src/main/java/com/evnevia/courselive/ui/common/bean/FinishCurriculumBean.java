/*
 * Holds chapter and curriculum ids as Integer objects, so, unlike the int-based beans, either may
 * be null.
 */
package com.evnevia.courselive.ui.common.bean;

public class FinishCurriculumBean {

    private Integer chapterId;
    private Integer curriculumId;

    public FinishCurriculumBean(Integer chapterId, Integer curriculumId){
        this.chapterId = chapterId;
        this.curriculumId = curriculumId;
    }

}
