// Stand-in for Cronet's fallback URL request (obfuscated; not available here): only the members the app's merged tasks touch. The app never creates one.
package org.chromium.net.impl;

import app.net.compat.ResponseInfo;

import java.net.HttpURLConnection;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class i_2 {

	/** The callback dispatcher. */
	public b_2 a;
	/** The url chain, first url first. */
	public final List<String> e = new ArrayList<>();
	/** The response body, once the response started. */
	public ReadableByteChannel n;
	/** The response info, once the response started. */
	public ResponseInfo o;
	/** The open connection, or null. */
	public HttpURLConnection q;

	/** Moves the request from state expected to state next, then runs task. */
	public void g(int expected, int next, Runnable task) {
	}

	/** Marks the response as started. */
	public void e() {
	}

	/** Runs the caller's callbacks. */
	public final class b_2 {

		/** Runs task for the callback named name. */
		public void b(Object task, String name) {
		}
	}

	/** A queue of tasks run one at a time on executor a by the drain runnable b. */
	public static final class d_2 {
		public Executor a;
		public Runnable b;
		public final ArrayDeque<Runnable> c = new ArrayDeque<>();
		public boolean d;
	}
}
