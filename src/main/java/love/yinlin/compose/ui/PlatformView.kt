/*
 * Hosts an Android View inside Compose. HostView reads the lifecycle owner and the optional
 * activity result registry from composition locals. It builds the view through the subclass's
 * build, wrapped in hostFactory, and hands that factory, together with the inherited reset,
 * release and update hooks, to AndroidView.
 */
package love.yinlin.compose.ui

import android.content.Context
import android.view.View
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

@Stable
abstract class PlatformView<V : View> : BasicPlatformView<V>() {
	protected abstract fun build(context: Context, lifecycleOwner: LifecycleOwner, activityResultRegistry: ActivityResultRegistry?): V

	@Composable
	final override fun HostView(modifier: Modifier) {
		// Null when no activity result registry owner is provided, so build must accept a missing
		// registry.
		val activityRegistry = LocalActivityResultRegistryOwner.current?.activityResultRegistry
		val lifecycleOwner = LocalLifecycleOwner.current
		val release: (V) -> Unit = remember(this) { ::hostRelease }
		// Keyed on the owner and registry, so a recreated factory always passes build the current
		// locals rather than stale ones.
		val factory: (Context) -> V = remember(this, lifecycleOwner, activityRegistry) {
			{ context: Context ->
				hostFactory {
					build(context, lifecycleOwner, activityRegistry)
				}
			}
		}
		AndroidView(factory, modifier, hostReset, release, hostUpdate)
	}
}
