/*
 * Carries a single int, fixed at construction, in a package-visible field.
 */
package com.ralveza.jalbevo.bean;

public class MessageEvent {
    int num;

    public MessageEvent(int num){
        this.num = num;
    }
}
