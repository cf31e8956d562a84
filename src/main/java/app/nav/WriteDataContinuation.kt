package app.nav

import androidx.datastore.core.DataStoreImpl

/**
 * Continuation of `writeData`.
 */
class WriteDataContinuation(@JvmField val store: DataStoreImpl<Any>, completion: qc.c_2) :
    qc.c_2(completion) {
    @JvmField
    var ref: kotlin.jvm.internal.z_2? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the call as a resumption of the suspended writeData
        label = label or Int.MIN_VALUE
        return store.writeData(null, false, this)
    }
}
