package com.mi.earing.account

/**
 * The helper that finds the system Xiaomi account is XiaomiAccountHelper.
 */
typealias SystemAccountHelper = XiaomiAccountHelper
