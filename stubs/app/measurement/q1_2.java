// Stand-in for the analytics SDK's upload client (not available here): it never has a network.
package app.measurement;

public final class q1_2 {
	public boolean k() {
		return false;
	}
}
