/*
 * Carries no data; subscribers act on the type alone.
 */
package com.evnevia.courselive.eventbus.model;

/**
 * 类描述：更新用户信息
 */
public class UpdateUersInfoEvent {
    public UpdateUersInfoEvent() {
    }
}
