// Stand-in for the analytics SDK's measurement service (not available here): it keeps no upload
// queue, logs nothing and never uploads.
package app.measurement;

public final class b9_2 {
	/** A log channel that drops what it is given. */
	public static final class Log {
		public void c(String message, Object first, Object second) {
		}

		public void d(String message, Object first, Object second, Object third) {
		}
	}

	public final t_2 c = new t_2();
	public final q1_2 b = new q1_2();
	public final Log n = new Log();
	public final Log k = new Log();
	public boolean u;

	public static void T(Object component) {
	}

	public b9_2 e() {
		return this;
	}

	public b9_2 c() {
		return this;
	}

	public void g() {
	}

	public void l0() {
	}

	public void t(String appId) {
	}

	public void N() {
	}

	public void O() {
	}
}
