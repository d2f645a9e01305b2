package com.welsalia.comm.eventbus;

/**
 * The app's one event: a type code (see BusEntity) and an optional payload.
 */
public class BaseEvent<T> {
    private final int type;
    private final T data;

    public BaseEvent(int type) {
        this(type, null);
    }

    public BaseEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
