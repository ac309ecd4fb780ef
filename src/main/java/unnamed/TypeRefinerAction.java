/*
 * A one-argument function that refines the stored type constructor with the given refiner and type
 * arguments, and always returns null.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TypeRefinerAction extends Lambda implements Function1 {
    public final TypeConstructor constructor;
    public final List<TypeProjection> arguments;
    public final Annotations annotations;
    public final DeclarationScope declaration;

    public TypeRefinerAction(List arguments, Annotations annotations, DeclarationScope declarationDescriptor, TypeConstructor constructor, boolean isRoot) {
        // super(1) declares an arity of one, matching the single argument that invoke takes.
        super(1);
        this.constructor = constructor;
        this.arguments = arguments;
        this.annotations = annotations;
        this.declaration = declarationDescriptor;
    }

    @Override
    public final Object invoke(Object obj) {
        KotlinTypeRefiner kotlinTypeRefiner = (KotlinTypeRefiner) obj;
        // The refiner is checked for null after the cast, so a null argument fails with the
        // parameter name "kotlinTypeRefiner".
        NullChecks.checkParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        TypeFactory.refineConstructor(this.constructor, kotlinTypeRefiner, this.arguments);
        // Nothing from the refinement is passed back; callers receive null.
        return null;
    }
}
