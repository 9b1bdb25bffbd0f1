package app.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density

/**
 * A modifier node that supplies itself as parent data and holds a value.
 */
internal class ValueModifierNode(private var value: Any?) : Modifier.Node(), ParentDataModifierNode,
        ValueHolder {
    /**
     * Returns the node itself rather than the value, so a parent reading parent data sees later
     * setValue calls without the modifier being rebuilt.
     */
    override fun Density.modifyParentData(parentData: Any?): Any? = this@ValueModifierNode
    override fun getValue(): Any? = value

    fun setValue(value: Any?) {
        this@ValueModifierNode.value = value
    }
}
