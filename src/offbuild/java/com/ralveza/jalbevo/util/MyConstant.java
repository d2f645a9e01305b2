/*
 * Holds two string constants whose values equal their own names.
 */
package com.ralveza.jalbevo.util;

public class MyConstant {
    public static final String RECORD_AUDIO = "RECORD_AUDIO";
    public static final String READ_WRITE = "READ_WRITE";
}
