// Stand-in for Butter Knife's runtime: no annotation processor runs here, so bind() runs the
// project's own <Class>_ViewBinding for the target.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {

    private ButterKnife() {
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    /** Looks for the binding of the target's class, then of each superclass. */
    public static Unbinder bind(Object target, View source) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            Constructor<?> constructor;
            try {
                constructor = Class.forName(type.getName() + "_ViewBinding", true, type.getClassLoader())
                        .getConstructor(type, View.class);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                continue;
            }
            try {
                return (Unbinder) constructor.newInstance(target, source);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to bind " + type.getName(), e);
            }
        }
        throw new IllegalStateException("No view binding for " + target.getClass().getName());
    }
}
