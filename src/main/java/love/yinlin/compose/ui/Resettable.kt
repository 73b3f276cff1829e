/*
 * Stable single-method contract that receives a view of type T to reset.
 */
package love.yinlin.compose.ui

import androidx.compose.runtime.Stable

@Stable
interface Resettable<T> {
	fun reset(view: T)
}
