/*
 * Carries no data; the event's type alone is the signal.
 */
package com.evnevia.courselive.eventbus.model;

/**
 * 类描述：刷新作业列表
 */
public class RefreshWorkListEvent {
    public RefreshWorkListEvent() {
    }
}
