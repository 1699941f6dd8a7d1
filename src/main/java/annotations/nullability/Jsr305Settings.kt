/*
 * Holds JSR-305 report levels: a global level, an optional level for annotations under migration,
 * and per-annotation overrides.
 */
package annotations.nullability

import names.AnnotationFqName

class Jsr305Settings(val globalLevel: ReportLevel, val migrationLevel: ReportLevel? = null, val userDefinedLevelForSpecificAnnotation: Map<AnnotationFqName, ReportLevel> = emptyMap()) {

    /**
     * Built lazily in this order: the global description, then "under-migration:<level>" if set,
     * then one "@<annotation>:<level>" per override in map order.
     */
    private val description: Lazy<Array<String>> = lazy {
        mutableListOf<String>().apply {
            add(globalLevel.description)
            if (migrationLevel != null) {
                add("under-migration:${migrationLevel.description}")
            }
            for ((key, value) in userDefinedLevelForSpecificAnnotation) {
                add("@$key:${value.description}")
            }
        }.toTypedArray()
    }

    /**
     * Computed once at construction. The default null migration level is not IGNORE, so
     * Jsr305Settings(IGNORE) on its own gives false.
     */
    val isAllIgnore: Boolean = globalLevel == ReportLevel.IGNORE && migrationLevel == ReportLevel.IGNORE && userDefinedLevelForSpecificAnnotation.isEmpty()

    /**
     * Compares the three constructor values only; the lazy description is left out because it is
     * derived from them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Jsr305Settings) return false

        if (this.globalLevel != other.globalLevel) return false
        if (this.migrationLevel != other.migrationLevel) return false
        if (this.userDefinedLevelForSpecificAnnotation != other.userDefinedLevelForSpecificAnnotation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = globalLevel.hashCode()
        result = 31 * result + (migrationLevel?.hashCode() ?: 0)
        result = 31 * result + (userDefinedLevelForSpecificAnnotation.hashCode())
        return result
    }

    override fun toString(): String {
        return "Jsr305Settings(globalLevel=$globalLevel, migrationLevel=$migrationLevel, userDefinedLevelForSpecificAnnotation=$userDefinedLevelForSpecificAnnotation)"
    }
}
