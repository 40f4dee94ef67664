/*
 * Login parameters that add a code to provider, app id and sid.
 */
package com.xiaomi.passport.ui.internal

class CodeLoginParams(provider: String, appId: String, val code: String, sid: String) : BaseLoginParams(provider, appId, sid)
