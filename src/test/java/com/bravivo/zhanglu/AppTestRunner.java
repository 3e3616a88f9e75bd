package com.bravivo.zhanglu;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

import stubserver.BackendServer;

/**
 * Robolectric, with the backend stand-in loaded outside the sandbox: one server on this machine
 * serves every test class, whatever sandbox the class runs in; each test starts on the seeded store.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        BackendServer.stop();
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // The sandbox's classes live on from test to test: a click debounce left off, subscribers
        // of screens that were never destroyed and their local broadcast receivers would reach
        // into the next test.
        ClassLoader app = bootstrappedMethod.getDeclaringClass().getClassLoader();
        setStatic(app, "butterknife.internal.DebouncingOnClickListener", "enabled", true);
        setStatic(app, "org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        setStatic(app, "android.support.v4.content.LocalBroadcastManager", "mInstance", null);
        app.loadClass("com.bravivo.zhanglu.TestSupport").getMethod("beginTest").invoke(null);
    }

    /** Ends what the test left running (screens, requests, timers) before the sandbox is reset. */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader()
                    .loadClass("com.bravivo.zhanglu.TestSupport").getMethod("endTest").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }

    private static void setStatic(ClassLoader loader, String className, String field, Object value) throws Exception {
        java.lang.reflect.Field f = loader.loadClass(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
