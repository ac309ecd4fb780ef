/*
 * Holds a resolution context and a type parameter resolver, both fixed at construction and exposed
 * as final fields.
 */
package unnamed;

public final class TypeResolver {
    public final JavaResolutionContext context;
    public final TypeParamResolver typeParameterResolver;

    public TypeResolver(JavaResolutionContext context, TypeParamResolver typeParameterResolver) {
        this.context = context;
        this.typeParameterResolver = typeParameterResolver;
    }
}
