/*
 * Caches KotlinType objects per primitive type in an EnumMap, so repeated lookups within one
 * module return the same instance.
 */
package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * A module and its built-in types; each primitive type is made once per module.
 */
public final class ModuleDescriptor {
    public final BuiltIns builtIns = new BuiltIns();

    public BuiltIns getBuiltIns() {
        return builtIns;
    }

    public static final class BuiltIns {
        public final Map<PrimitiveType, KotlinType> primitiveTypes = new EnumMap<>(PrimitiveType.class);

        public KotlinType getPrimitiveType(PrimitiveType type) {
            // computeIfAbsent runs the constructor only on the first request for a type.
            return primitiveTypes.computeIfAbsent(type, KotlinType::new);
        }
    }
}
