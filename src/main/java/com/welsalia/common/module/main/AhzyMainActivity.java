/*
 * Builds the main screen's content view from its data binding class, found by reflection from the
 * subclass's type arguments, then passes control to initView. findBindingClass walks up the class
 * chain to the direct subclass of AhzyMainActivity and reads that subclass's first type argument.
 * inflateBinding then calls the binding class's static inflate(LayoutInflater). The binding is
 * unbound in onDestroy.
 */
package com.welsalia.common.module.main;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import com.welsalia.common.module.base.AhzyViewModel;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the main screen. The binding class is the first type argument of the subclass; its
 * static inflate(LayoutInflater) builds the content view, which is kept in mViewBinding before
 * initView runs.
 */
public abstract class AhzyMainActivity<VB extends ViewDataBinding, VM extends AhzyViewModel>
        extends AppCompatActivity {

    protected VB mViewBinding;

    public abstract VM getViewModel();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView and initView, which both use mViewBinding; if the
        // binding cannot be found or inflated, IllegalStateException is thrown here and onCreate
        // stops.
        mViewBinding = inflateBinding();
        setContentView(mViewBinding.getRoot());
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewBinding != null) {
            mViewBinding.unbind();
        }
    }

    @SuppressWarnings("unchecked")
    private VB inflateBinding() {
        Class<?> bindingClass = findBindingClass(getClass());
        try {
            Method inflate = bindingClass.getMethod("inflate", LayoutInflater.class);
            // The receiver is null because inflate is static; getMethod only finds a public
            // inflate.
            return (VB) inflate.invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + bindingClass.getName(), e);
        }
    }

    private static Class<?> findBindingClass(Class<?> cls) {
        // Walk up to the class that names AhzyMainActivity's type arguments.
        while (cls != null && cls.getSuperclass() != AhzyMainActivity.class) {
            cls = cls.getSuperclass();
        }
        if (cls != null) {
            Type type = cls.getGenericSuperclass();
            // Not parameterized when the subclass extends the raw AhzyMainActivity, so there is no
            // argument to read.
            if (type instanceof ParameterizedType) {
                Type vb = ((ParameterizedType) type).getActualTypeArguments()[0];
                // A type variable is not a Class and falls through to the exception. This happens
                // with a generic intermediate class such as Base<VB> extends AhzyMainActivity<VB,
                // VM>.
                if (vb instanceof Class) {
                    return (Class<?>) vb;
                }
            }
        }
        throw new IllegalStateException("The binding type of the main activity is not known");
    }
}
