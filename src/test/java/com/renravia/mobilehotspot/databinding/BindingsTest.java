/*
 * Lists every compiled *Binding class in the databinding package and calls its static
 * inflate(LayoutInflater) by reflection. Each failure's cause is collected rather than thrown, so
 * one run reports every broken layout. A fixed class count catches bindings that appear or vanish.
 */
package com.renravia.mobilehotspot.databinding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

/** Every binding class inflates its own layout, which holds each view that it binds. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The path is relative, so the tests must run from the module directory after compilation.
        // If the directory is missing, list returns null and the sort below throws.
        String[] classes = new File("target/classes/com/renravia/mobilehotspot/databinding")
                .list((dir, name) -> name.endsWith("Binding.class"));
        Arrays.sort(classes);
        // The app theme is applied so that theme attributes used in the layouts resolve.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(AppWalk.app(), R.style.Theme_MobileHotspot));
        StringBuilder failures = new StringBuilder();
        for (String file : classes) {
            String name = BindingsTest.class.getPackage().getName() + "." + file.replace(".class", "");
            try {
                // A view missing from the layout throws NullPointerException "Missing required view".
                Class.forName(name).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (InvocationTargetException e) {
                failures.append(name).append(": ").append(e.getCause()).append('\n');
            }
        }
        // An empty string means every binding inflated. Otherwise the message names each failing
        // class and its cause.
        assertEquals("", failures.toString());
        // The count is pinned, so an added or removed binding, or a wrong directory, fails here.
        assertEquals(49, classes.length);
    }
}
