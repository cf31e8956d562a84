/*
 * Receives lists of work ids that have become eligible or ineligible to run.
 */
package constraints;

import java.util.List;

public interface ConstraintListener {

	void onWorkIneligible(List<String> ineligibleWorkSpecIds);
	void onWorkEligible(List<String> eligibleWorkSpecIds);

}
