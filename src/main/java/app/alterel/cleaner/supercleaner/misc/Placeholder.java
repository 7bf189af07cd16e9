/*
 * Declares an empty final class with no members.
 */
package app.alterel.cleaner.supercleaner.misc;

public final class Placeholder {
}
