/*
 * Builds one object per definition on first resolve and returns that same object afterwards.
 * onClose passes the object to the bean's close callback and clears it, so the next resolve builds
 * a new one. The check and create run under a lock on this factory, so concurrent first calls
 * build only one object.
 */
package app.di

import definition.BeanDefinition

import org.koin.core.Koin

class SingleInstance<T>(koin: Koin, beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(koin, beanDefinition) {

    var instance: T? = null

    override fun onClose() {
        beanDefinition.callbacks.onClose?.invoke(instance)
        instance = null
    }

    override fun resolve(context: InstanceContext): T {
        synchronized(this) {
            if (instance == null) {
                instance = create(context)
            }
        }

        return instance ?: error("Single instance created couldn't return value")
    }

    override fun create(context: InstanceContext): T {
        return when (val old = instance) {
            null -> {
                super.create(context)
            }
            else -> old
        }
    }
}
