// Stands in for the minified androidx.compose.ui.node.ComposeUiNode (F0.g_2) and its Companion (g_2.a_2, reached as
// g_2.j or ComposeUiNode.Companion), whose node setters the decompiled Layout bodies call. The real interface is
// internal to Kotlin (PublishedApi), so this holder is Java and hands on to the real Companion.
package F0;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class g_2 {
    private g_2() {}

    public static final a_2 j = new a_2();
    public static final a_2 Companion = j;

    public static final class a_2 {
        private final ComposeUiNode.Companion real = ComposeUiNode.Companion;
        public final Function0<ComposeUiNode> Constructor = real.getConstructor();
        public final Function2<ComposeUiNode, Integer, Unit> SetCompositeKeyHash = real.getSetCompositeKeyHash();
        public final Function2<ComposeUiNode, MeasurePolicy, Unit> SetMeasurePolicy = real.getSetMeasurePolicy();
        public final Function2<ComposeUiNode, Modifier, Unit> SetModifier = real.getSetModifier();

        private a_2() {}

        /** Constructor */
        public Function0<ComposeUiNode> a() { return Constructor; }
        /** SetCompositeKeyHash */
        public Function2<ComposeUiNode, Integer, Unit> b() { return SetCompositeKeyHash; }
        /** SetMeasurePolicy */
        public Function2<ComposeUiNode, MeasurePolicy, Unit> e() { return SetMeasurePolicy; }
        /** SetModifier */
        public Function2<ComposeUiNode, Modifier, Unit> f() { return SetModifier; }
        /** SetResolvedCompositionLocals */
        public Function2<ComposeUiNode, CompositionLocalMap, Unit> g() { return real.getSetResolvedCompositionLocals(); }
    }
}
