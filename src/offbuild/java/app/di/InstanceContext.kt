/*
 * Carries the scope and parameters for one resolution; the parameters are taken once from the
 * provider, or built as Parameters(0) when there is no provider or it returns null.
 */
package app.di

import kotlin.jvm.functions.Function0

import org.koin.core.Koin
import org.koin.core.scope.Scope

import parameter.Parameters

class InstanceContext(
    koin: Koin,
    val scope: Scope,
    val defaultsProvider: Function0<Parameters>?
) {
    val parameters: Parameters = defaultsProvider?.invoke() ?: Parameters(0)
}
