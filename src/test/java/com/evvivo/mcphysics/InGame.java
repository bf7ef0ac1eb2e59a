package com.evvivo.mcphysics;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

import standin.launch.Launcher;

/**
 * Runs each test method in a fresh game loader, as the launcher runs the game: the mod's mixins
 * are applied and every static starts anew.
 */
public class InGame implements InvocationInterceptor {
    @Override
    public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> context,
                                    ExtensionContext extension) throws Throwable {
        invocation.skip();
        Class<?> test = Launcher.newLoader().loadClass(context.getTargetClass().getName());
        Method method = test.getDeclaredMethod(context.getExecutable().getName());
        method.setAccessible(true);
        try {
            var constructor = test.getDeclaredConstructor();
            constructor.setAccessible(true);
            method.invoke(constructor.newInstance());
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
