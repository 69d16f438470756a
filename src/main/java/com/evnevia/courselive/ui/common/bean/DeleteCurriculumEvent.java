/*
 * Carries no fields; an instance conveys nothing but its own type.
 */
package com.evnevia.courselive.ui.common.bean;

public class DeleteCurriculumEvent {
    public DeleteCurriculumEvent(){}
}
