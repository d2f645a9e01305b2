/*
 * An empty public class with no members or behavior.
 */
package com.ralveza.jalbevo;

public class DataBindingTriggerClass {
}
