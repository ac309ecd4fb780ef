/*
 * refineConstructor always returns the constructor it was given; the refiner and the argument list
 * are never read.
 */
package unnamed;

import java.util.List;

public final class TypeFactory {
    /**
     * Refines a type constructor for its arguments; a plain refiner keeps the constructor as it is.
     */
    public static TypeConstructor refineConstructor(TypeConstructor constructor, KotlinTypeRefiner refiner,
            List<TypeProjection> arguments) {
        return constructor;
    }
}
