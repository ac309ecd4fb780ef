/*
 * Empty final class holding no state; it only names a type.
 */
package unnamed;

public final class TypeProjection {}
