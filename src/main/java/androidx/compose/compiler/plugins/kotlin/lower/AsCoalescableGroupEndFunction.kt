/*
 * Wraps a ComposableFunctionBodyTransformer receiver as a zero-argument function value that is
 * labelled as irEndReplaceableGroup but, when invoked, delegates to the asCoalescableGroup
 * accessor.
 */
package androidx.compose.compiler.plugins.kotlin.lower

import kotlin.jvm.internal.AdaptedFunctionReference
import org.jetbrains.kotlin.ir.expressions.IrExpression

internal class AsCoalescableGroupEndFunction(
    receiver: Any?
) : AdaptedFunctionReference(
    0,
    receiver,
    ComposableFunctionBodyTransformer::class.java,
    "irEndReplaceableGroup",
    "irEndReplaceableGroup(II)Lorg/jetbrains/kotlin/ir/expressions/IrExpression;",
    0
), () -> IrExpression {
    override fun invoke(): IrExpression {
        // The receiver is stored untyped, so a non-transformer receiver fails this cast only when
        // invoked.
        return ComposableFunctionBodyTransformer.`_access$asCoalescableGroup$irEndReplaceableGroup_58`(
            receiver as ComposableFunctionBodyTransformer
        )
    }
}
