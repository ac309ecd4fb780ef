/*
 * Primitive type kinds used as EnumMap keys; only BYTE is defined.
 */
package unnamed;

public enum PrimitiveType {
    BYTE
}
