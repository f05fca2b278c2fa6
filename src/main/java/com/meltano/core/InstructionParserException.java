/*
 * Checked exception carrying an optional message and cause, passed straight to Exception.
 */
package com.meltano.core;

public class InstructionParserException extends Exception {
	public InstructionParserException() {
		super();
	}

	public InstructionParserException(String MSG) {
		super(MSG);
	}

	public InstructionParserException(String MSG, Throwable THR) {
		super(MSG, THR);
	}
}
