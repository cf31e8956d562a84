package app.nav

import androidx.datastore.core.DataStoreImpl

/**
 * Message consumer of the DataStoreImpl write actor: hands each update message to the store.
 */
class WriteActorLambda(val store: DataStoreImpl<Any>) :
    suspend (a1_2.a_2<Any>) -> Unit {
    /**
     * Forwards each message unchanged, together with the captured store; this class keeps no state
     * of its own.
     */
    override suspend fun invoke(msg: a1_2.a_2<Any>) {
        DataStoreImpl.c(store, msg)
    }
}
