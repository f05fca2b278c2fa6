/*
 * Contract for reading a MessageQueue given an int position.
 */
package com.meltano.core;

public interface MOReader {
	MessageQueue reader(int position);
}
