// Stand-in for dexmaker's ProxyBuilder (com.linkedin.dexmaker:dexmaker), which writes dex for ART and cannot
// define classes on the JVM that Robolectric runs on. The subclass is made with ByteBuddy instead: every
// overridable method goes to the InvocationHandler, and callSuper runs the superclass's implementation.
// The subclass is defined in the base class's own package and class loader (under Robolectric, the sandbox's).
package com.android.dx.stock;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import net.bytebuddy.matcher.ElementMatchers;

import java.io.File;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ProxyBuilder<T> {

    private final Class<T> baseClass;
    private InvocationHandler handler;

    private ProxyBuilder(Class<T> baseClass) {
        this.baseClass = baseClass;
    }

    public static <T> ProxyBuilder<T> forClass(Class<T> baseClass) {
        return new ProxyBuilder<>(baseClass);
    }

    /** Dex files need a directory; the JVM class is made in memory, so the directory is not used. */
    public ProxyBuilder<T> dexCache(File directory) {
        return this;
    }

    public ProxyBuilder<T> handler(InvocationHandler handler) {
        this.handler = handler;
        return this;
    }

    /** Makes a new subclass of the base class whose methods all go to the handler, and returns an instance made with its no-arg constructor. */
    public T build() throws ReflectiveOperationException {
        // A new subclass is defined on every call, whereas dexmaker reuses the proxy class it
        // already made for the same base class; a null handler is also not rejected here, as
        // dexmaker's build does.
        Class<? extends T> proxyClass = new ByteBuddy()
                .subclass(baseClass)
                .method(ElementMatchers.any())
                .intercept(InvocationHandlerAdapter.of(handler))
                .make()
                .load(baseClass.getClassLoader(),
                        ClassLoadingStrategy.UsingLookup.of(MethodHandles.privateLookupIn(baseClass, MethodHandles.lookup())))
                .getLoaded();
        return proxyClass.getDeclaredConstructor().newInstance();
    }

    /** Runs the superclass's implementation of the method on the proxy, as super.method(args) would inside it. */
    public static Object callSuper(Object proxy, Method method, Object... args) throws Throwable {
        Class<?> proxyClass = proxy.getClass();
        return MethodHandles.privateLookupIn(proxyClass, MethodHandles.lookup())
                .findSpecial(method.getDeclaringClass(), method.getName(),
                        MethodType.methodType(method.getReturnType(), method.getParameterTypes()), proxyClass)
                .bindTo(proxy)
                .invokeWithArguments(args != null ? args : new Object[0]);
    }
}
