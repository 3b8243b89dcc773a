@file:JvmName("Transformations")

package androidx.lifecycle

import androidx.annotation.CheckResult
import androidx.annotation.MainThread
import androidx.arch.core.util.Function
import kotlin.DeprecationLevel

/**
 * Returns a [LiveData] mapped from this [LiveData] by applying
 * `transform` to each value set on it.
 *
 * If this [LiveData] already holds a value, the mapped value is set right away.
 *
 * `transform` will be executed on the main thread.
 *
 * @param transform a function to apply to each value set on this [LiveData] in order to set
 * it on the output [LiveData]
 * @param X the generic type parameter of this [LiveData]
 * @param Y the generic type parameter of the returned [LiveData]
 * @return a [LiveData] mapped from this one to type `Y` by applying
 * `transform` to each value set.
 */
@CheckResult
@MainThread
@JvmName("map")
fun <X, Y> LiveData<X>.map(
    transform: (X) -> Y
): LiveData<Y> {
    val result = MediatorLiveData<Y>()

    // The value is set even before anyone observes the result, so `result.value` can be read at
    // once. isInitialized is also true when null was set.
    if (isInitialized) {
        // The cast is needed because `value` is typed `X?`; a stored null is passed to transform
        // as it is.
        result.value = transform(this.value as X)
    }

    // Sources are only observed while the result is active. On activation the current source value
    // is delivered again, so transform can run a second time for the same value.
    result.addSource(this) {
        result.value = transform(it)
    }
    return result
}
/**
 * Returns a [LiveData] mapped from this [LiveData] by applying
 * `mapFunction` to each value set on it.
 *
 * `mapFunction` will be executed on the main thread.
 *
 * @param mapFunction a function to apply to each value set on this [LiveData] in order to set
 * it on the output [LiveData]
 * @return a [LiveData] mapped from this one by applying `mapFunction` to each value set.
 */
@Suppress("DEPRECATION")
@Deprecated("Use kotlin functions, instead of outdated arch core Functions", level = DeprecationLevel.HIDDEN)
@CheckResult
@MainThread
@JvmName("map")
fun LiveData<Any>.map(
    mapFunction: Function<Any, Any>
): LiveData<Any> {
    val result = MediatorLiveData<Any>()
    // A hidden overload cannot be called from Kotlin source but still exists in bytecode. Unlike
    // the Kotlin-lambda map, it sets no value before activation.
    result.addSource(this) { x -> result.value = mapFunction.apply(x) }
    return result
}
/**
 * Returns a [LiveData] mapped from this [LiveData] by applying
 * `transform` to each value set on it.
 *
 * The returned [LiveData] delegates to the most recent [LiveData]
 * created by calling `transform` with the most recent value set
 * on this one, without changing the reference.
 *
 * When the backing [LiveData] is switched, no further values from the older
 * [LiveData] will be set to the output [LiveData].
 *
 * `transform` will be executed on the main thread.
 *
 * @param transform a function to apply to each value set on this [LiveData] to create a
 * new delegate [LiveData] for the returned one
 * @param X the generic type parameter of this [LiveData]
 * @param Y the generic type parameter of the returned [LiveData]
 * @return a [LiveData] mapped from this one to type `Y` by delegating
 * the value set to the [LiveData] returned by `transform`
 */
@CheckResult
@MainThread
@JvmName("switchMap")
fun <X, Y> LiveData<X>.switchMap(
    transform: (X) -> LiveData<Y>?
): LiveData<Y> {
    val result = MediatorLiveData<Y>()
    // This holds the delegate currently added as a source. It stays null when transform returns
    // null.
    var liveData: LiveData<Y>? = null

    if (isInitialized) {
        // This delegate is only read for its value and is never added as a source. Once active,
        // transform runs again and that result is the one subscribed.
        val data2: LiveData<Y>? = transform(value as X)
        if (data2 != null && data2.isInitialized) {
            result.value = data2.value
        }
    }
    result.addSource(this) {
        val data = transform(it)
        // This is an identity check. Re-adding the same source with a new observer makes
        // MediatorLiveData throw, so a returned instance that is unchanged must keep its existing
        // subscription.
        if (liveData !== data) {
            liveData?.let {
                // The old delegate is removed before the new one is added, so later values from it
                // never reach the result.
                result.removeSource(it)
            }
            liveData = data
            liveData?.let { newLiveData ->
                result.addSource(newLiveData) { y ->
                    result.value = y
                }
            }
        }
    }
    return result
}
/**
 * Returns a [LiveData] mapped from this [LiveData] by applying
 * `switchMapFunction` to each value set on it.
 *
 * The returned [LiveData] delegates to the most recent [LiveData]
 * created by calling `switchMapFunction` with the most recent value set
 * on this one, without changing the reference.
 *
 * When the backing [LiveData] is switched, no further values from the older
 * [LiveData] will be set to the output [LiveData].
 *
 * `switchMapFunction` will be executed on the main thread.
 *
 * @param switchMapFunction a function to apply to each value set on this [LiveData] to create a
 * new delegate [LiveData] for the returned one
 * @return a [LiveData] mapped from this one by delegating
 * the value set to the [LiveData] returned by `switchMapFunction`
 */
@Suppress("DEPRECATION")
@Deprecated("Use kotlin functions, instead of outdated arch core Functions", level = DeprecationLevel.HIDDEN)
@CheckResult
@MainThread
@JvmName("switchMap")
fun LiveData<Any>.switchMap(
    switchMapFunction: Function<Any, LiveData<Any?>>
): LiveData<Any?> {
    val result = MediatorLiveData<Any?>()
    // The observer object carries its own delegate reference, one per returned LiveData.
    result.addSource(this, object : Observer<Any> {
        var liveData: LiveData<Any?>? = null

        override fun onChanged(x: Any) {
            val newLiveData = switchMapFunction.apply(x)
            if (liveData === newLiveData) {
                return
            }
            liveData?.let {
                result.removeSource(it)
            }
            liveData = newLiveData
            liveData?.let { LiveData ->
                result.addSource(LiveData) { y -> result.value = y }
            }
        }
    })
    return result
}

/**
 * Returns a [LiveData] emitting only changed or initial values from this [LiveData].
 *
 * If this [LiveData] already holds a value, it is set on the returned one right away.
 *
 * @param X the generic type parameter of this [LiveData]
 * @return a LiveData, emitting values of this LiveData of the type `X`
 * with subsequent repetitions of the same object filtered out.
 */
@CheckResult
@MainThread
@JvmName("distinctUntilChanged")
fun <X> LiveData<X>.distinctUntilChanged(): LiveData<X> {
    val outputLiveData = MediatorLiveData<X>()
    // This makes sure the first delivered value gets through even when it equals the output's
    // unset value. For example, a source holding null compared with a null output would otherwise
    // be filtered out.
    var firstTime = true

    if (isInitialized) {
        outputLiveData.value = this.value as X
        firstTime = false
    }
    outputLiveData.addSource(this) { currentValue ->
        val previousValue = outputLiveData.value
        // Values are compared with equals(), not by identity. Null followed by null is dropped,
        // while null followed by a non-null value is emitted. Because of the eager set above, the
        // redelivery on activation is filtered as a repeat.
        if (firstTime || if (previousValue == null) currentValue != null else previousValue != currentValue) {
            firstTime = false
            outputLiveData.setValue(currentValue)
        }
    }
    return outputLiveData
}
