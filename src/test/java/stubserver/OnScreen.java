package stubserver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.MyDocumentActivity;
import com.app.nobrokerhood.fragments.DocumentTypeFragment;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/** What a user sees and taps on a screen: the texts of its visible views, a view found by its text. */
public final class OnScreen {

    private OnScreen() {
    }

    /** A new resident signed up through the app's screens, on the home screen. */
    public static HomeActivity home(String phone, String name) {
        Intent intent = Resident.signUp(phone, name);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        StubBackend.idleUntil(() -> find(home, "Directory") != null);
        return home;
    }

    /** Opens the side drawer with the toolbar's menu button and taps its item (the screen it starts: Resident.next). */
    public static void drawer(HomeActivity home, String item) {
        drawerButton(home).performClick();
        // The drawer slides in frame by frame.
        DrawerLayout drawer = home.findViewById(R.id.home_drawer);
        StubBackend.idleUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START) && find(home, item) != null;
        });
        tap(home, item);
    }

    /** The toolbar's button that opens the side drawer (told by its description), or null. */
    public static View drawerButton(HomeActivity home) {
        Toolbar toolbar = home.findViewById(R.id.home_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (home.getString(R.string.home_drawer_open).contentEquals(String.valueOf(toolbar.getChildAt(i).getContentDescription()))) {
                return toolbar.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the home screen's bottom tab of that title once the bar, built from its remote setting, shows it. */
    public static void tab(Activity home, String title) {
        View bar = home.findViewById(R.id.home_bottom_navigation);
        StubBackend.idleUntil(() -> find(bar, title) != null);
        tap(bar, title);
    }

    /** Taps the view showing text (or the nearest clickable view holding it). */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** As tap(activity, text), in a dialog's or a fragment's view. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null && tapComposed(root, text)) {
            return;
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The visible view whose text is text, or null. */
    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The texts of the visible views, in order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible views under root, in order. */
    public static List<String> texts(View root) {
        layout(root);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The visible view under root whose text is text, or null. */
    public static View find(View root, String text) {
        layout(root);
        return findIn(root, text);
    }

    /** The root views of the windows on screen, last opened last (screens, dialogs, sheets and pop-ups). */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last window opened on screen. */
    public static View topWindow() {
        List<View> windows = windows();
        return windows.get(windows.size() - 1);
    }

    /** The first view of the type under root (for views a data binding finds by tag, not by id), or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Measures and lays out the views, so lists bind their rows; a composed view lays out the nodes it holds for its
     * next frame (a frame Robolectric never draws once a view is invalidated outside the window), as Compose's own
     * test rule does before it reads a screen.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        layoutComposed(root);
    }

    private static void layoutComposed(View view) {
        if (view instanceof RootForTest) {
            ((RootForTest) view).measureAndLayoutForTest();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layoutComposed(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The texts of a composed node and its children (Compose draws no TextViews). */
    private static void collect(SemanticsNode node, List<String> texts) {
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) {
            text.forEach(part -> texts.add(part.getText()));
        }
        node.getChildren().forEach(child -> collect(child, texts));
    }

    /** Clicks the composed node showing text (or the nearest clickable node holding it); false when none shows it. */
    private static boolean tapComposed(View view, String text) {
        if (view instanceof RootForTest) {
            SemanticsNode node = composed(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
            while (node != null && !node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                node = node.getParent();
            }
            if (node != null) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapComposed(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the first clickable composed node after the one showing text in their row (an icon button beside a title). */
    public static void tapAfter(View view, String text) {
        if (view instanceof RootForTest) {
            SemanticsNode node = composed(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
            boolean after = false;
            for (SemanticsNode next : node.getParent().getChildren()) {
                after |= next.getId() == node.getId();
                if (after && next.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                    next.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                    return;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapAfter(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Types into the composed text field whose text is shown (empty for a new one): Compose's own text input action. */
    public static void typeComposed(View view, String shown, String text) {
        if (view instanceof RootForTest) {
            SemanticsNode field = field(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), shown);
            if (field != null) {
                field.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction().invoke(new AnnotatedString(text, List.of(), List.of()));
                return;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                typeComposed(((ViewGroup) view).getChildAt(i), shown, text);
            }
        }
    }

    private static SemanticsNode field(SemanticsNode node, String shown) {
        AnnotatedString editable = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getEditableText(), () -> null);
        if (editable != null && editable.getText().equals(shown) && node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = field(child, shown);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static SemanticsNode composed(SemanticsNode node, String text) {
        List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        List<String> descriptions = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        AnnotatedString editable = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getEditableText(), () -> null);
        if (texts != null && texts.stream().anyMatch(part -> part.getText().equals(text))
                || !text.isEmpty() && descriptions != null && descriptions.contains(text) || editable != null && editable.getText().equals(text)) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = composed(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The visible view under view whose text is text, or null (the views as they are laid out now). */
    static View findIn(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RootForTest) {
            collect(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Opens the resident's documents from the home screen's drawer, presses "Add a new document" and picks the document type; answers the screen. */
    public static MyDocumentActivity addDocument(HomeActivity home, String type) {
        drawer(home, "My documents");
        MyDocumentActivity documents = Resident.next(home, MyDocumentActivity.class);
        StubBackend.idleUntil(() -> find(documents, "Add a new document") != null);
        tap(documents, "Add a new document");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        DialogFragment types = (DialogFragment) documents.getSupportFragmentManager()
                .findFragmentByTag(DocumentTypeFragment.class.getName());
        tap(types.getDialog().getWindow().getDecorView(), type);
        return documents;
    }
}
