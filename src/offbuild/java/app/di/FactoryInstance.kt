/*
 * Instance factory that builds a fresh object on every resolve and keeps none, so on close it
 * hands null to the bean's onClose callback.
 */
package app.di

import definition.BeanDefinition

import org.koin.core.Koin

class FactoryInstance<T>(koin: Koin, beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(koin, beanDefinition) {
    override fun onClose() {
        beanDefinition.callbacks.onClose?.invoke(null)
    }

    override fun resolve(context: InstanceContext): T {
        return create(context)
    }
}
