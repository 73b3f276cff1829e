/*
 * Creates a platform view once per call site while still letting it see fresh arguments. Each
 * argument is wrapped by rememberUpdatedState, whose State is refreshed on every recomposition.
 * The factory runs only on first composition and receives those State objects. The view should
 * read values through State rather than capturing them, since later argument changes never rebuild
 * it.
 */
package love.yinlin.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

@Composable
inline fun <T, V : BasicPlatformView<T>, S1> rememberPlatformView(arg1: S1, crossinline factory: (State<S1>) -> V): V {
	val arg1State = rememberUpdatedState(arg1)
	// There are no keys, so the factory runs once: passing a new arg1 later changes
	// arg1State.value but returns the same view.
	return remember { factory(arg1State) }
}

@Composable
inline fun <T, V : BasicPlatformView<T>, S1, S2> rememberPlatformView(
	arg1: S1,
	arg2: S2,
	crossinline factory: (State<S1>, State<S2>) -> V
): V {
	val arg1State = rememberUpdatedState(arg1)
	val arg2State = rememberUpdatedState(arg2)
	return remember { factory(arg1State, arg2State) }
}

@Composable
inline fun <T, V : BasicPlatformView<T>, S1, S2, S3> rememberPlatformView(
	arg1: S1,
	arg2: S2,
	arg3: S3,
	crossinline factory: (State<S1>, State<S2>, State<S3>) -> V
): V {
	val arg1State = rememberUpdatedState(arg1)
	val arg2State = rememberUpdatedState(arg2)
	val arg3State = rememberUpdatedState(arg3)
	return remember { factory(arg1State, arg2State, arg3State) }
}

@Composable
inline fun <T, V : BasicPlatformView<T>, S1, S2, S3, S4> rememberPlatformView(
	arg1: S1,
	arg2: S2,
	arg3: S3,
	arg4: S4,
	crossinline factory: (State<S1>, State<S2>, State<S3>, State<S4>) -> V
): V {
	val arg1State = rememberUpdatedState(arg1)
	val arg2State = rememberUpdatedState(arg2)
	val arg3State = rememberUpdatedState(arg3)
	val arg4State = rememberUpdatedState(arg4)
	return remember { factory(arg1State, arg2State, arg3State, arg4State) }
}

@Composable
inline fun <T, V : BasicPlatformView<T>, S1, S2, S3, S4, S5> rememberPlatformView(
	arg1: S1,
	arg2: S2,
	arg3: S3,
	arg4: S4,
	arg5: S5,
	crossinline factory: (State<S1>, State<S2>, State<S3>, State<S4>, State<S5>) -> V
): V {
	val arg1State = rememberUpdatedState(arg1)
	val arg2State = rememberUpdatedState(arg2)
	val arg3State = rememberUpdatedState(arg3)
	val arg4State = rememberUpdatedState(arg4)
	val arg5State = rememberUpdatedState(arg5)
	return remember { factory(arg1State, arg2State, arg3State, arg4State, arg5State) }
}

@Composable
inline fun <T, V : BasicPlatformView<T>> rememberPlatformView(crossinline factory: () -> V): V {
	// With no arguments there is nothing to track, so the view is simply remembered for as long as
	// this call site stays composed.
	return remember { factory() }
}
