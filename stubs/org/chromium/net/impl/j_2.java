// Stand-in for Cronet's (obfuscated) java-stack helper holder (not available here): only the checked task type.
package org.chromium.net.impl;

import java.io.IOException;

public final class j_2 {

	private j_2() {
	}

	/** A step of a request that may fail with an IOException. */
	public interface a_2 {
		void run() throws IOException;
	}
}
