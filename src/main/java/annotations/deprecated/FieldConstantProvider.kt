/*
 * Defines how a constant value is loaded for a Java field and its descriptor; the nested object
 * always returns null, meaning no constant.
 */
package annotations.deprecated

import javamodel.JavaField
import descriptors.VariableDescriptor
import constants.ConstantValue

interface FieldConstantProvider {

    fun loadConstant(field: JavaField, descriptor: VariableDescriptor): ConstantValue<*>?

    object NullFieldConstantProvider : FieldConstantProvider {
        override fun loadConstant(field: JavaField, descriptor: VariableDescriptor): ConstantValue<*>? = null
    }

}
