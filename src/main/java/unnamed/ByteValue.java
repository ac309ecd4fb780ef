/*
 * Wraps a byte as a constant value typed as the module's built-in byte type. It prints as its
 * integer followed by .toByte(), so 7 prints as 7.toByte().
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ByteValue extends ConstantValue<Byte> {
    public ByteValue(byte b) {
        super(Byte.valueOf(b));
    }

    @Override
    @NotNull
    public final String toString() {
        return value.intValue() + ".toByte()";
    }

    @Override
    public final KotlinType getType(ModuleDescriptor module) {
        NullChecks.checkParameter(module, "module");
        return module.getBuiltIns().getPrimitiveType(PrimitiveType.BYTE);
    }
}
