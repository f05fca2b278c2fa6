/*
 * Contract for writing one MTMessage, reporting the outcome as a boolean.
 */
package com.meltano.core;

import com.meltano.core.model.MTMessage;

public interface MTWriter {
	 boolean writer(MTMessage message);
}
