package app.suppress

import java.lang.reflect.Method
import strategy.DefaultSuppressionStrategy
import strategy.SuppressionStrategy

/**
 * Adds suppressed exceptions through reflection and creates the default [SuppressionStrategy].
 */
open class SuppressionHelper {

	open fun addSuppressed(cause: Throwable, exception: Throwable) {
		MethodCache.addSuppressedMethod?.invoke(cause, exception) // skipped when Throwable has no addSuppressed
	}

	open fun newStrategy(): SuppressionStrategy {
		return DefaultSuppressionStrategy()
	}

}

/**
 * Both lookups run once, on first use of this object. Each stays null when the runtime Throwable
 * has no such method.
 */
private object MethodCache {

	val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
		// Only the overload with exactly one Throwable parameter matches.
		it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
	}

	val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
		it.name == "getSuppressed"
	}
}
