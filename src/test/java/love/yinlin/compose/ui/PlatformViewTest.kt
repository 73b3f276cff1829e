/*
 * Exercises platform views under Robolectric by composing them into a real ComponentActivity and
 * reading back the log that each Text keeps. Text records its build arguments, each text applied
 * in update and each release, so the tests compare whole call sequences. show sets the content and
 * drains the main looper, and every later state change needs another idleMainLooper before
 * asserting.
 */
package love.yinlin.compose.ui

import android.content.Context
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultRegistry
import androidx.compose.runtime.*
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper.idleMainLooper

open class Text(val text: State<String> = mutableStateOf("a")) : PlatformView<TextView>(), Updatable<TextView>, Releasable<TextView> {
	val log = mutableListOf<Any?>()
	override fun build(context: Context, lifecycleOwner: LifecycleOwner, activityResultRegistry: ActivityResultRegistry?) =
		TextView(context).also { log += lifecycleOwner to activityResultRegistry }
	override fun update(view: TextView) { view.text = text.value; log += text.value }
	override fun release(view: TextView) { log += "release" }
}

class ResetText : Text(), Resettable<TextView> {
	override fun reset(view: TextView) { log += "reset" }
}

@RunWith(RobolectricTestRunner::class)
class PlatformViewTest {
	private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

	private fun show(content: @Composable () -> Unit) {
		activity.setContent(content = content)
		idleMainLooper()
	}

	@Test
	fun hostsUpdatesAndRemembers() {
		var arg by mutableStateOf("a")
		val made = mutableListOf<Text>()
		// Text takes a State, so the new text reaches the view through update rather than a
		// rebuild; single() below proves the factory ran once although arg changed.
		show { rememberPlatformView(arg) { Text(it).also(made::add) }.HostView() }
		arg = "b"
		idleMainLooper()
		assertEquals("b", made.single().view!!.text)
		assertTrue(made[0].view!!.isAttachedToWindow)
		assertEquals(listOf(activity to activity.activityResultRegistry, "a", "b"), made[0].log)
	}

	@Test
	fun hostsWithoutRegistryOwner() {
		val platform = Text()
		show { CompositionLocalProvider(LocalContext provides activity.applicationContext) { platform.HostView() } }
		// With the application context as LocalContext, build still gets the activity as lifecycle
		// owner but no result registry.
		assertEquals(activity to null, platform.log[0])
	}

	@Test
	fun reusesOnlyResettableAndReleases() {
		var key by mutableStateOf(0)
		val kept = ResetText()
		val rebuilt = Text()
		// Moving key from 0 to 1 recycles the content through ReusableContent, and moving it to 2
		// removes the content.
		show { if (key < 2) ReusableContent(key) { kept.HostView(); rebuilt.HostView() } }
		val keptView = kept.view
		val oldView = rebuilt.view!!
		key = 1
		idleMainLooper()
		assertSame(keptView, kept.view)
		assertEquals(listOf(kept.log[0], "a", "reset", "a"), kept.log)
		// Without Resettable, reuse builds and updates a second view before the old one is
		// released.
		assertEquals(listOf(rebuilt.log[0], "a", rebuilt.log[0], "a", "release"), rebuilt.log)
		assertTrue(rebuilt.view!!.isAttachedToWindow && !oldView.isAttachedToWindow)
		key = 2
		idleMainLooper()
		// Leaving composition releases the reused view and sets view back to null.
		assertEquals("release", kept.log.last())
		assertNull(kept.view)
	}
}
