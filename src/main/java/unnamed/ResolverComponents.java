/*
 * Empty class with no members; it holds and does nothing.
 */
package unnamed;

public final class ResolverComponents {}
