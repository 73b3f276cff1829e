package love.yinlin.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * Hosts a view; calls [Updatable], [Resettable] and [Releasable] where implemented.
 */
@Stable
@Suppress("UNCHECKED_CAST")
abstract class BasicPlatformView<T> {
	/**
	 * Null before creation and after release.
	 */
	var view: T? by mutableStateOf(null)
		private set

	@Composable
	abstract fun HostView(modifier: Modifier = Modifier)

	protected fun hostFactory(factory: () -> T): T = factory().also { view = it }

	protected val hostUpdate: (T) -> Unit = { (this as? Updatable<T>)?.update(it) }

	// Null unless Resettable, so that AndroidView does not reuse the view.
	protected val hostReset: ((T) -> Unit)? = (this as? Resettable<T>)?.let { it::reset }

	protected fun hostRelease(view: T) {
		(this as? Releasable<T>)?.release(view)
		// On reuse, a new view is built before the old one is released.
		if (this.view === view) this.view = null
	}
}
