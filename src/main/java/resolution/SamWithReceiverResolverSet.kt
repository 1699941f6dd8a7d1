/*
 * Groups receiver resolvers for SAM conversion and keeps a memoized function from class
 * descriptors to synthetic types.
 */
package resolution

import storage.StorageManager
import app.types.SyntheticType
import descriptors.ClassDescriptor

class SamWithReceiverResolverSet(
        storageManager: StorageManager,
        private val samWithReceiverResolvers: Iterable<Any>
) : SamConversionResolver {

    private val cache = storageManager.createMemoizedFunction<ClassDescriptor, SyntheticType>()

}
