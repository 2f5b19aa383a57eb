/*
 * Ties a saved-state registry to an owner's lifecycle. Attaching is allowed only while the
 * lifecycle is still INITIALIZED. Restoring attaches first if needed and must happen before
 * STARTED. Saving hands the outgoing bundle to the registry.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

/**
 * Controller for a [StateOwner] that attaches, restores and saves its [SavedStateRegistry].
 * [performAttach] is allowed only while the owner's lifecycle is in the
 * [Lifecycle.State.INITIALIZED] state.
 */
class SavedStateController private constructor(
	private val owner: StateOwner
) {

	/**
	 * Set by performAttach, so performRestore attaches on its own only when no attach has happened
	 * yet; attaching twice would fail the INITIALIZED check once the lifecycle has moved on.
	 */
	private var attached: Boolean = false

	val savedStateRegistry = SavedStateRegistry()

	fun performAttach() {
		val lifecycle = owner.getLifecycle()
		check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
			"Restarter must be created only during owner's initialization stage"
		}
		lifecycle.a(Recreator(owner))
		savedStateRegistry.e(lifecycle)
		attached = true
	}

	fun performRestore(savedState: Bundle?) {
		if (!attached) {
			performAttach()
		}
		val lifecycle = owner.getLifecycle()
		// INITIALIZED and CREATED pass this check, while STARTED and RESUMED throw; a null bundle
		// is forwarded unchanged.
		check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
			"performRestore cannot be called when owner is ${lifecycle.currentState}"
		}
		savedStateRegistry.f(savedState)
	}

	fun performSave(outBundle: Bundle) {
		savedStateRegistry.g(outBundle)
	}

	companion object {

		@JvmStatic
		fun create(owner: StateOwner): SavedStateController {
			return SavedStateController(owner)
		}
	}
}
