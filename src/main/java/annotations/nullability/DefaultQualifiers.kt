/*
 * Holds default nullability qualifiers per kind; a kind with no entry yields null.
 */
package annotations.nullability

import java.util.EnumMap

class DefaultQualifiers(val defaultQualifiers: EnumMap<AnnotationQualifierKind, NullabilityQualifier>) {

    fun qualifierFor(kind: AnnotationQualifierKind): NullabilityQualifier? = this.defaultQualifiers[kind]

}
