/*
 * Empty holder class with no members or behavior.
 */
package unnamed;

public final class Annotations {}
