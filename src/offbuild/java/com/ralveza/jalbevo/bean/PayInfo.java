/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.ralveza.jalbevo.bean;

public class PayInfo {
}
