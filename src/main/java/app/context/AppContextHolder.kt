@file:JvmName("AppContextHolder")

package app.context

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper

/*
 * Holds the application context and offers helpers to find the Activity behind a Context.
 *
 * The application context is stored with `setAppContext(Application)` and read with
 * `getAppContext()`.
 */

@Volatile private lateinit var appContext: Context

/**
 * Unwraps [ContextWrapper]s until an [Activity] is found.
 * @throws IllegalArgumentException if no Activity is found
 */
fun Context.findActivity(): Activity {
    var contextWrapper = this
    while (true) {
        // A non-wrapper Context has no base to unwrap, so reaching one means no Activity exists in
        // the chain.
        if (contextWrapper !is ContextWrapper) {
            throw IllegalArgumentException("Not an Activity or a wrapper with Activity.")
        } else {
            if (contextWrapper is Activity) {
                return contextWrapper
            }
            // Each step peels one wrapper layer; the loop ends at an Activity or a non-wrapper.
            contextWrapper = contextWrapper.getBaseContext()
        }
    }
}

/**
 * Finds the Activity behind this context and checks that it is an instance of [cls].
 * @throws IllegalArgumentException if no Activity is found
 * @throws ClassCastException if the Activity is not an instance of [cls]
 */
fun <T : Activity> Context.findActivityOfType(cls: Class<T>): T {
    val activity = findActivity()
    // T is erased at runtime, so the Class check is what makes the unchecked cast below hold.
    if (cls.isInstance(activity)) {
        @Suppress("UNCHECKED_CAST")
        return activity as T
    } else {
        throw ClassCastException(
            "Found an activity instance, but not an instance of $cls",
        )
    }
}

/**
 * Acquires the application context, if set. Otherwise, it throws an exception.
 *
 * @return the application context, if set
 * @throws UninitializedPropertyAccessException if the application context is not set
 */
fun getAppContext(): Context {

    return appContext
}

/**
 * Stores the application context.
 *
 * @param application the Application object
 */
fun setAppContext(application: Application) {
    // @Volatile makes this write visible to threads that later call getAppContext.
    appContext = application
}

private inline fun <reified T : Activity> Context.castToActivity(): T {
    val activity = findActivity()
    if (activity is T) {
        return activity
    }
    throw ClassCastException("Found an activity instance, but not an instance of ${T::class.java}")
}
