/*
 * Carries no data; subscribers react to this event's type alone.
 */
package com.evnevia.courselive.eventbus.model;

/**
 * 类描述：刷新首页
 */
public class RefreshHomeFragmentEvent {
    public RefreshHomeFragmentEvent() {
    }
}
