// Stand-in for the analytics SDK's upload queue store (not available here): it holds nothing.
package app.measurement;

public final class t_2 {
	public void n(long rowId) {
	}

	public boolean m(String appId) {
		return false;
	}

	public void s(long rowId) {
	}
}
