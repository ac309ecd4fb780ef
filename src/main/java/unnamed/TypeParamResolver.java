/*
 * Empty final class; instances carry no state beyond identity.
 */
package unnamed;

public final class TypeParamResolver {}
