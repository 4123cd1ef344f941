/*
 * InvocationHandler that forwards each proxy call to a FlowProcessor by reflection. It finds the
 * declared method with the same name and parameter types, then invokes it on the target with the
 * original arguments. An exception thrown by the target is unwrapped and rethrown unchanged. Any
 * other reflection failure becomes a RuntimeException that names the method.
 */
package proxy;

import helpers.FlowProcessor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ProxyInvocationHandler implements InvocationHandler {
    public final FlowProcessor target;

    public ProxyInvocationHandler(FlowProcessor processor) {
        this.target = processor;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        FlowProcessor processor = this.target;
        Class target = FlowProcessor.class;
        ClassLoader classLoader = target.getClassLoader();
        try {
            // Loads the declaring type again through FlowProcessor's class loader, so the method
            // lookup matches the target's view of it.
            Class realTargetClazz = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
            // getDeclaredMethod sees only methods declared directly on that class, not inherited
            // ones. A missing match throws NoSuchMethodException, which ends up in the
            // RuntimeException branch.
            Method realtargetMethod = realTargetClazz.getDeclaredMethod(method.getName(), method.getParameterTypes());
            // Accessibility is not changed here, so an inaccessible method fails with
            // IllegalAccessException and is wrapped like the other reflection errors.
            return realtargetMethod.invoke(processor, args);
        } catch (InvocationTargetException e) {
            // Unwrapping means callers of the proxy see the target's own exception, not
            // InvocationTargetException.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
