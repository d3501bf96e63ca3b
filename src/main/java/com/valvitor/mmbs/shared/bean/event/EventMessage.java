/*
 * Holds an Event and a payload fixed at construction; the fields are private with getters only, so
 * subscribers cannot replace either reference.
 */
package com.valvitor.mmbs.shared.bean.event;

import com.valvitor.mmbs.shared.constant.Event;

/**
 * EventBus message: an event and an optional payload.
 */
public class EventMessage {
    private Event mEvent;
    private Object mData;

    /**
     * Without a payload, getData returns null.
     */
    public EventMessage(Event event) {
        this(event, null);
    }

    public EventMessage(Event event, Object data) {
        mEvent = event;
        mData = data;
    }

    public Event getEvent() {
        return mEvent;
    }

    public Object getData() {
        return mData;
    }
}
