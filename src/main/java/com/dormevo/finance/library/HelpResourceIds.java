/*
 * Integer ids for help, changelog and report resources.
 */
package com.dormevo.finance.library;

public final class HelpResourceIds {

	public static final int changelog;
	public static final int changelogtemplate;
	public static final int help;
	public static final int html_report = 2131099656;
	public static final int excel_xml_report = 2131099651;

	static {
		// Set here, these are not compile-time constants, unlike html_report.
		changelog = 2131099649;
		changelogtemplate = 2131099650;
		help = 2131099652;
	}
}
