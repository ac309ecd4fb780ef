/*
 * Base for a constant that keeps its value and reports its KotlinType within a given module.
 */
package unnamed;

public abstract class ConstantValue<T> {
    public final T value;

    public ConstantValue(T value) {
        this.value = value;
    }

    public abstract KotlinType getType(ModuleDescriptor module);
}
