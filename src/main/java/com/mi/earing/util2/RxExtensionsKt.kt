/*
 * Adds a subscription to a composite and returns the same subscription, so calls can be chained.
 */
package com.mi.earing.util2

import rx.Subscription
import rx.subscriptions.CompositeSubscription

fun Subscription.addTo(compositeSubscription: CompositeSubscription): Subscription {
    compositeSubscription.add(this)
    return this
}
