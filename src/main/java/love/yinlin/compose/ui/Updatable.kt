/*
 * Stable single-method contract that receives a view of type T to update.
 */
package love.yinlin.compose.ui

import androidx.compose.runtime.Stable

@Stable
interface Updatable<T> {
	fun update(view: T)
}
