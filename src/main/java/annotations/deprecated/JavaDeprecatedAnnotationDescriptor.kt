/*
 * Describes a Java deprecation annotation whose value arguments are fixed to one message entry,
 * whatever arguments the wrapped annotation carries.
 */
package annotations.deprecated

import javamodel.JavaAnnotation
import storage.getValue
import builtins.StandardNames
import names.Name
import constants.ConstantValue
import constants.StringValue
import javaresolve.ResolverContext

class JavaDeprecatedAnnotationDescriptor(annotation: JavaAnnotation?, c: ResolverContext) :
        JavaAnnotationDescriptor(c, annotation, StandardNames.FqNames.deprecated) {

    /**
     * Built through the storage manager on first access, so the map is created once per
     * descriptor.
     */
    override val allValueArguments: Map<Name, ConstantValue<*>> by c.storageManager.createLazyValue {
        mapOf(AnnotationArgumentNames.deprecationMessage to StringValue("Deprecated in Java"))
    }

}
