// Stand-in for Cronet's redirect callback task (library internals the decompiler placed in app.net.compat; not available here).
package app.net.compat;

public final class RedirectTask implements Runnable {

	public final org.chromium.net.impl.i_2 request;
	public final String newLocation;
	public final ResponseInfo responseInfo;

	public RedirectTask(org.chromium.net.impl.i_2 request, String newLocation, ResponseInfo responseInfo) {
		this.request = request;
		this.newLocation = newLocation;
		this.responseInfo = responseInfo;
	}

	/** Would report the redirect to the request's callback; the stand-in request has none. */
	@Override
	public void run() {
	}
}
