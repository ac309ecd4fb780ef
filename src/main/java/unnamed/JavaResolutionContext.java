/*
 * Bundles what Java type resolution needs: the shared components, a type parameter resolver, and
 * default qualifiers that are computed lazily. It also builds a TypeResolver over the context
 * itself.
 */
package unnamed;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JavaResolutionContext {
    @NotNull
    public final ResolverComponents components;
    @NotNull
    public final TypeParamResolver typeParameterResolver;
    @NotNull
    public final Lazy<DefaultQualifiers> defaultQualifiers;
    @NotNull
    public final Lazy defaultQualifiersDelegate;
    @NotNull
    public final TypeResolver typeResolver;

    public JavaResolutionContext(@NotNull ResolverComponents components, @NotNull TypeParamResolver typeParameterResolver,
            @NotNull Lazy<DefaultQualifiers> delegateForDefaultTypeQualifiers) {
        NullChecks.checkParameter(components, "components");
        NullChecks.checkParameter(typeParameterResolver, "typeParameterResolver");
        NullChecks.checkParameter(delegateForDefaultTypeQualifiers, "delegateForDefaultTypeQualifiers");
        this.components = components;
        this.typeParameterResolver = typeParameterResolver;
        // Both fields hold the same Lazy object, so reading through either one yields the same
        // computed value; getDefaultQualifiers reads through the untyped field.
        this.defaultQualifiersDelegate = delegateForDefaultTypeQualifiers;
        this.defaultQualifiers = delegateForDefaultTypeQualifiers;
        // The TypeResolver receives this context while it is still being built, so every field it
        // might read is assigned above this line.
        this.typeResolver = new TypeResolver(this, typeParameterResolver);
    }

    @Nullable
    public final DefaultQualifiers getDefaultQualifiers() {
        // Kotlin's Lazy computes the value on first access and returns the cached result
        // afterwards. The result may be null.
        return (DefaultQualifiers) this.defaultQualifiersDelegate.getValue();
    }
}
