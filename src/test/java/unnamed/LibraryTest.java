/*
 * Calls Kotlin helpers from Java and checks their results: mirrored list indexes, appending to and
 * viewing collections, a byte constant and its type, a resolution context built over a lazy value,
 * and two invoker objects. Each test builds its own inputs apart from the shared five-element
 * list. Several tests assert the NullPointerException message that names a null parameter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.LazyKt;

import org.junit.Test;

public class LibraryTest {
    /**
     * A shared fixed-size list that the tests only read, so its last element index is 4 and its
     * last position is 5.
     */
    final List<Integer> five = Arrays.asList(1, 2, 3, 4, 5);

    @Test
    public void reverseIndicesMirrorAndRefuseOutsideTheRange() {
        // Element index 1 mirrors to 4 - 1 = 3. Position 0 mirrors to size 5 - 0 = 5, so positions
        // run one past the elements.
        assertEquals(3, CollectionUtilsKt.reverseElementIndex(1, five));
        assertEquals(5, CollectionUtilsKt.reversePositionIndex(0, five));
        // Out-of-range indexes must throw IndexOutOfBoundsException, and the message text is
        // compared exactly, so any change to its wording breaks these checks.
        assertEquals("Element index 7 must be in range [0..4].", assertThrows(IndexOutOfBoundsException.class,
                () -> CollectionUtilsKt.reverseElementIndex(7, five)).getMessage());
        assertEquals("Position index -1 must be in range [0..5].", assertThrows(IndexOutOfBoundsException.class,
                () -> CollectionUtilsKt.reversePositionIndex(-1, five)).getMessage());
    }

    @Test
    public void collectionsAreAddedAndTakenAsTheyAre() {
        // This is a plain Iterable rather than a Collection, so addAllTo and asCollection are also
        // checked with an input that is not a Collection.
        Iterable<Integer> iterable = () -> Collections.singletonList(6).iterator();
        List<Integer> all = new ArrayList<>();
        CollectionUtilsKt.addAllTo(all, five);
        CollectionUtilsKt.addAllTo(all, iterable);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), all);
        // A Collection must come back as the same instance, not a copy.
        assertSame(all, CollectionUtilsKt.asCollection(all));
        assertEquals(Collections.singletonList(6), CollectionUtilsKt.asCollection(iterable));
        // A null elements argument must fail with a message naming the parameter, as Kotlin's
        // parameter null checks do.
        assertTrue(assertThrows(NullPointerException.class, () -> CollectionUtilsKt.addAllTo(all, null))
                .getMessage().contains("elements"));
    }

    @Test
    public void byteValueHasTheModulesByteType() {
        ByteValue value = new ByteValue((byte) -1);
        ModuleDescriptor module = new ModuleDescriptor();
        // The byte is rendered as Kotlin source text, so -1 becomes -1.toByte().
        assertEquals("-1.toByte()", value.toString());
        assertEquals(PrimitiveType.BYTE, value.getType(module).primitiveType);
        // Repeated calls with one module must give the identical type object.
        assertSame(value.getType(module), value.getType(module));
        assertTrue(assertThrows(NullPointerException.class, () -> value.getType(null)).getMessage().contains("module"));
        assertEquals(StandardCharsets.UTF_8, Charsets.UTF_8);
    }

    @Test
    public void resolutionContextReadsItsLazyQualifiers() {
        DefaultQualifiers qualifiers = new DefaultQualifiers();
        TypeParamResolver typeParams = new TypeParamResolver();
        // The qualifiers are supplied through a kotlin Lazy, and the getter must return what that
        // lazy produces.
        JavaResolutionContext context = new JavaResolutionContext(new ResolverComponents(), typeParams, LazyKt.lazy(() -> qualifiers));
        assertSame(qualifiers, context.getDefaultQualifiers());
        // The context's typeResolver must point back at this context and at the type parameter
        // resolver passed in.
        assertSame(context, context.typeResolver.context);
        assertSame(typeParams, context.typeResolver.typeParameterResolver);
    }

    @Test
    public void invokersRunTheirFactoryAndRefiner() {
        // invoke must run the entry's factory and return its result.
        assertEquals("made", new ResultInvoker().invoke(new DeferredValues.Entry(() -> "made")));
        TypeRefinerAction action = new TypeRefinerAction(new ArrayList(), new Annotations(), new DeclarationScope(),
                new TypeConstructor(), false);
        // With these empty inputs, the refined result is expected to be null.
        assertNull(action.invoke(new KotlinTypeRefiner()));
        assertTrue(assertThrows(NullPointerException.class, () -> action.invoke(null)).getMessage()
                .contains("kotlinTypeRefiner"));
    }

}
