/*
 * Empty subclass of KnownHashes; every member it has is inherited.
 */
package app.chart2;

import app.format.KnownHashes;

public class ReportPieChart extends KnownHashes
{
}
