/*
 * Exercises the generated binding classes under Robolectric with a themed context. One test scans
 * the package's compiled classes, inflates every plain view binding that offers a static inflate,
 * and gathers all failures into one list. Each class is checked for a non-null root, and every
 * public instance field must hold a view of its declared type. The other tests pin down how a
 * binding reacts to a missing required view, how a data binding registers itself on its root, and
 * how the data binder mapper resolves a layout and rejects a root whose tag does not match.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewbinding.ViewBinding;

import com.app.nobrokerhood.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /**
     * A Material Components theme is wrapped around the application context so that layouts
     * containing Material widgets, which need such a theme, can inflate.
     */
    private final Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);

    /** Every view binding that can inflate its layout finds each declared view, of its declared type. */
    @Test
    public void viewBindingsFindTheirViewsWithTheDeclaredTypes() throws Exception {
        // A TreeSet merges names found in more than one classpath directory and fixes the order in
        // which classes are checked.
        Set<String> names = new TreeSet<>();
        for (URL dir : Collections.list(getClass().getClassLoader().getResources("app/databinding"))) {
            names.addAll(Arrays.asList(new File(dir.toURI()).list()));
        }
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        for (String name : names) {
            // Non-class files and nested or synthetic classes, whose names contain '$', are
            // skipped, so only top-level binding classes load.
            if (!name.endsWith(".class") || name.contains("$")) {
                continue;
            }
            Class<?> type = Class.forName("app.databinding." + name.replace(".class", ""));
            // Only plain view bindings are checked; data bindings also implement ViewBinding and
            // are excluded here, since the later tests cover them.
            if (!ViewBinding.class.isAssignableFrom(type) || ViewDataBinding.class.isAssignableFrom(type)) {
                continue;
            }
            Method inflate;
            try {
                // A binding without a static inflate(LayoutInflater, ViewGroup, boolean) is
                // skipped and does not count toward checked.
                inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            } catch (NoSuchMethodException onlyBinds) {
                continue;
            }
            Object binding;
            try {
                // The static method is invoked with a null receiver; with attachToParent false,
                // the FrameLayout only supplies layout params and the view is not added to it.
                binding = inflate.invoke(null, LayoutInflater.from(context), new FrameLayout(context), false);
            } catch (InvocationTargetException e) {
                // An inflation failure records its cause and moves on, so one broken layout does
                // not hide problems in the others.
                wrong.add(type.getSimpleName() + ": " + e.getCause());
                continue;
            }
            assertNotNull(type.getSimpleName(), ((ViewBinding) binding).getRoot());
            // getFields returns public fields, inherited ones included; static fields are skipped
            // so that only the binding's views are checked.
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // isInstance returns false for null, so a view that was not found and a view of
                // the wrong class are both recorded.
                if (!field.getType().isInstance(field.get(binding))) {
                    wrong.add(type.getSimpleName() + "." + field.getName());
                }
            }
            checked++;
        }
        // Comparing with an empty list, rather than asserting emptiness, makes a failure print
        // every wrong entry at once.
        assertEquals(new ArrayList<String>(), wrong);
        // Without this lower bound, a scan that found no classes would pass with nothing checked;
        // more than 40 must have inflated.
        assertTrue("view bindings checked: " + checked, checked > 40);
    }

    /** A layout that lacks a required view is refused, naming the missing id. */
    @Test
    public void bindingRefusesALayoutWithoutARequiredView() {
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.checkable_item, null, false);
        // Removing the required view before bind means the binding's lookup must fail and report
        // that view's resource name.
        root.removeView(root.findViewById(R.id.selectionBox));
        try {
            CheckableItemBinding.bind(root);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("Missing required view with ID: com.app.nobrokerhood:id/selectionBox",
                    expected.getMessage());
        }
    }

    /** A data binding collects its views by tag and id and becomes the root's binding. */
    @Test
    public void dataBindingMapsTaggedRootAndViewsById() {
        View root = LayoutInflater.from(context).inflate(R.layout.drawer_web_view, null, false);
        // The binding is built directly from an inflated root, with a null component, to see what
        // its constructor itself wires up.
        FrameLayoutBindingImpl binding = new FrameLayoutBindingImpl(null, root);
        assertSame(root, binding.getRoot());
        assertTrue(binding.layout instanceof ConstraintLayout);
        assertEquals(R.id.frame_layout, binding.frameLayout.getId());
        // getBinding finds this instance on the root, so the constructor must have registered the
        // binding on that view.
        assertSame(binding, DataBindingUtil.getBinding(root));
    }

    /** DataBindingUtil reaches the app's mapper: a bound layout becomes its binding class; a root whose tag is not the layout's is refused. */
    @Test
    public void mapperGivesEachLayoutItsBindingClass() {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.drawer_web_view,
                new FrameLayout(context), false);
        assertTrue(binding instanceof FrameLayoutBindingImpl);
        View root = LayoutInflater.from(context).inflate(R.layout.drawer_web_view, null, false);
        // The root is given a tag that is not the one the mapper expects for this layout, so the
        // mapper must refuse it with IllegalArgumentException.
        root.setTag("layout/other_0");
        try {
            new com.app.nobrokerhood.DataBinderMapperImpl().getDataBinder(null, root, R.layout.drawer_web_view);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("The tag for drawer_web_view is invalid. Received: layout/other_0", expected.getMessage());
        }
    }
}
