/*
 * Declares an empty final class with no declared members.
 */
package app.project.listeners;

public final class UnusedPlaceholder {}
