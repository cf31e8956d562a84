@file:JvmName("ColorUtilsInternals")

package app.theme

// Library-internal functions (Material colour helpers, Room DBUtil) that the decompiler merged into
// ColorUtils; kept here as they are, outside the build.

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import attrs.AttributeResolver
import blocking.BlockingRunner
import colors.ColorBlend
import compat.ResourceCompat
import contexts.ContextRunner
import db.Database
import db.TransactionElement
import dbutil.BlockingPerform
import dbutil.ConnectionPerform
import dbutil.ContextPerform
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * A TypedValue can represent either an actual color or a resource id that refers to a color int or
 * color state list. For the case of resolving a theme attribute that can refer to a color int or
 * color state list, this requires an additional step to get the color.
 */
@ColorInt
public fun getColorFromValue(context: Context, value: TypedValue): Int {
    // A nonzero resourceId means the attribute referenced a color resource. Otherwise data holds
    // the color itself.
    return if (value.resourceId != 0) {
        context.getColor(value.resourceId)
    } else {
        value.data
    }
}

@ColorInt
public fun resolveColor(context: Context, @AttrRes id: Int): Int? {
    val value = AttributeResolver.resolve(context, id)
    return if (value != null) {
        getColorFromValue(context, value)
    } else {
        // Null means the attribute could not be resolved.
        null
    }
}

public fun resolveColorStateList(context: Context, @AttrRes id: Int): ColorStateList? {
    val value = AttributeResolver.resolve(context, id)
    if (value != null) {
        // A resource reference is preferred. A direct value of 0 (transparent) returns null, the
        // same result as an unresolved attribute.
        if (value.resourceId != 0) {
            return ResourceCompat.getColorStateList(
                context,
                value.resourceId
            )
        }

        if (value.data != 0) {
            return ColorStateList.valueOf(value.data)
        }
    }

    return null
}

/**
 * Whether the color is light.
 * @param color The color to test.
 * @return False if color is `Color.TRANSPARENT` or has luminance value <= 50%, true otherwise.
 */
public fun isLightColor(@ColorInt color: Int): Boolean {
    // Transparent is never treated as light.
    if (color != Color.TRANSPARENT) {
        val tempArray = ColorBlend.TEMP_ARRAY
        // The xyz buffer is kept in TEMP_ARRAY and created on first use, so repeated calls reuse
        // it.
        var xyz = tempArray.get() as DoubleArray?
        if (xyz == null) {
            xyz = DoubleArray(3)
            tempArray.set(xyz)
        }
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        if (xyz.size != 3) {
            throw IllegalArgumentException("outXyz must have a length of 3.")
        }
        // Convert sRGB to CIE XYZ; Y is the relative luminance.
        val sr = red / 255.0
        // This is sRGB linearization with a linear segment below 0.04045. For example, 128/255 =
        // 0.502 gives ((0.502+0.055)/1.055)^2.4 ≈ 0.216.
        val r = if (sr < 0.04045) sr / 12.92 else Math.pow((sr + 0.055) / 1.055, 2.4)
        val sg = green / 255.0
        val g = if (sg < 0.04045) sg / 12.92 else Math.pow((sg + 0.055) / 1.055, 2.4)
        val sb = blue / 255.0
        val b = if (sb < 0.04045) sb / 12.92 else Math.pow((sb + 0.055) / 1.055, 2.4)
        xyz[0] = (0.1805 * b + (0.3576 * g + 0.4124 * r)) * 100.0
        xyz[1] = (0.0722 * b + (0.7152 * g + 0.2126 * r)) * 100.0
        xyz[2] = (b * 0.9505 + (g * 0.1192 + r * 0.0193)) * 100.0
        // Y is on a 0 to 100 scale. Mid gray 128 gives about 21.6 and so is not light; white gives
        // 100.
        if (xyz[1] / 100.0 > 0.5) {
            return true
        }
    }
    return false
}

/**
 * Overlays the state layer color, with its alpha scaled by the given percentage, onto the base
 * color.
 *
 * @param percent a value between 0.0 and 1.0 that represents the state layer's alpha percentage.
 * @param baseColor the base color that will be overlaid by the state layer.
 * @param stateLayerColor the color of the state layer that should be overlaid.
 */
@ColorInt
public fun compositeColor(
    @FloatRange(from = 0.0, to = 1.0) percent: Float,
    @ColorInt baseColor: Int,
    @ColorInt stateLayerColor: Int
): Int {
    // apply alpha to stateLayerColor given percent
    val baseAlpha = Color.alpha(stateLayerColor)
    // Example: alpha 255 at 0.12 gives round(30.6) = 31.
    val resultAlpha = Math.round(baseAlpha * percent)
    val adjustedStateLayerColor: Int = ColorBlend.setAlphaComponent(
        stateLayerColor,
        resultAlpha
    )

    // The scaled state layer is drawn over baseColor.
    return ColorBlend.compositeColors(adjustedStateLayerColor, baseColor)
}

public fun runInDatabase(db: Database, isReadOnly: Boolean, inTransaction: Boolean, block: (Any?) -> Any?): Any? {
    // This call blocks, so it must not run on the main thread.
    db.assertNotMainThread()

    // In compatibility mode, access outside a transaction is refused while a suspending
    // transaction id is still set in this context.
    if (db.isCompatibilityMode() && !db.isInTransaction() && db.suspendingTransactionId.get() != null) {
        throw IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.")
    }
    return BlockingRunner.run(BlockingPerform(null, block, db, isReadOnly, inTransaction))
}

public suspend fun Database.runInTransaction(isReadOnly: Boolean, inTransaction: Boolean, block: (Any?) -> Any?): Any? {
    // When a transaction is already open, its connection is reused instead of switching coroutine
    // context.
    if (isCompatibilityMode() && isOpen() && isInTransaction()) {
        return useConnection(isReadOnly, ConnectionPerform(null, block, this, inTransaction, isReadOnly))
    }

    val context = getTransactionContext(inTransaction)
    return ContextRunner.runIn(
        context,
        ContextPerform(null, block, this, isReadOnly, inTransaction)
    )
}

/**
 * In compatibility mode, transactionContext is returned when inheriting, and otherwise the
 * database scope's context. Outside compatibility mode, the coroutine scope's context is returned.
 */
public suspend fun Database.getTransactionContext(inheritTransactionContext: Boolean): CoroutineContext {
    if (isCompatibilityMode()) {
        val ctx = coroutineContext[TransactionElement.Key]

        if (inheritTransactionContext) {
            return transactionContext
        }

        return coroutineScope.coroutineContext
    }

    val scope = getCoroutineScope()
    return scope.coroutineContext
}
