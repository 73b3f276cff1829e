/*
 * Stable single-method contract that receives a view of type T to release.
 */
package love.yinlin.compose.ui

import androidx.compose.runtime.Stable

@Stable
interface Releasable<T> {
	fun release(view: T)
}
