// Stand-in for the analytics SDK's queued upload (not available here): only its row id.
package app.measurement;

public final class d9_2 {
	public long a;
}
