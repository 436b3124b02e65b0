/*
 * Lets list rows report through isSection whether they are section headers.
 */
package com.allelin.mango.model;

public interface Item {
	boolean isSection();
}
