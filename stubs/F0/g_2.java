// Stands in for the minified androidx.compose.ui.node.ComposeUiNode (F0.g_2) and its Companion (g_2.a_2, reached as
// g_2.j or ComposeUiNode.Companion), whose node factory and setters the decompiled Layout bodies call. The real
// interface is internal to Kotlin (PublishedApi), so this is Java; the real Companion's functions are handed on as
// they are (their element type is only erased to g_2, which is never cast to).
package F0;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

@SuppressWarnings({"unchecked", "rawtypes"})
public interface g_2 extends ComposeUiNode {
    a_2 j = new a_2();
    a_2 Companion = j;

    final class a_2 {
        private final ComposeUiNode.Companion real = ComposeUiNode.Companion;
        public final Function0<g_2> Constructor = (Function0) real.getConstructor();
        public final Function2<g_2, Integer, Unit> SetCompositeKeyHash = (Function2) real.getSetCompositeKeyHash();
        public final Function2<g_2, MeasurePolicy, Unit> SetMeasurePolicy = (Function2) real.getSetMeasurePolicy();
        public final Function2<g_2, Modifier, Unit> SetModifier = (Function2) real.getSetModifier();

        private a_2() {}

        /** Constructor */
        public Function0<g_2> a() { return Constructor; }
        /** SetCompositeKeyHash */
        public Function2<g_2, Integer, Unit> b() { return SetCompositeKeyHash; }
        /** SetMeasurePolicy */
        public Function2<g_2, MeasurePolicy, Unit> e() { return SetMeasurePolicy; }
        /** SetModifier */
        public Function2<g_2, Modifier, Unit> f() { return SetModifier; }
        /** SetResolvedCompositionLocals */
        public Function2<g_2, CompositionLocalMap, Unit> g() { return (Function2) real.getSetResolvedCompositionLocals(); }
    }
}
