/*
 * Carries a teacher flag and two Strings, a chapter payment and a user balance, which are read
 * through getters and set only by the constructor.
 */
package com.evnevia.courselive.ui.common.bean;

public class CurriculumDetailEvent {

    private String chapterPayMoney;
    private String userBalance;
    /**
     * Defaults to false, so the no-argument constructor yields a non-teacher with both Strings
     * null.
     */
    private boolean isTeacher = false;

    public CurriculumDetailEvent() {
    }

    public CurriculumDetailEvent(boolean isTeacher, String chapterPayMoney, String userBalance) {
        this.isTeacher = isTeacher;
        this.chapterPayMoney = chapterPayMoney;
        this.userBalance = userBalance;
    }

    public String getChapterPayMoney() {
        return chapterPayMoney;
    }

    public String getUserBalance() {
        return userBalance;
    }

    public boolean isTeacher() {
        return isTeacher;
    }
}
