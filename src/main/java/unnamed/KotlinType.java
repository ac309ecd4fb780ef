/*
 * Type object that only records which primitive type it stands for.
 */
package unnamed;

public final class KotlinType {
    public final PrimitiveType primitiveType;

    public KotlinType(PrimitiveType primitiveType) {
        this.primitiveType = primitiveType;
    }
}
