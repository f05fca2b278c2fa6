package com.meltano.core.model;

/**
 * Global welcome or error text of one carrier, keyed by its provider tag.
 */
public class GlobalMessage {
	private String provider;
	private String message;

	public GlobalMessage() {
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
