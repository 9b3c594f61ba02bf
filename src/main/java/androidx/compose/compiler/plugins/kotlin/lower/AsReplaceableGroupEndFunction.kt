/*
 * Wraps a ComposableFunctionBodyTransformer receiver as a no-argument IrExpression producer that
 * is labelled as irEndReplaceableGroup but, when invoked, delegates to the asReplaceableGroup
 * accessor.
 */
package androidx.compose.compiler.plugins.kotlin.lower

import kotlin.jvm.internal.AdaptedFunctionReference
import org.jetbrains.kotlin.ir.expressions.IrExpression

internal class AsReplaceableGroupEndFunction(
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
        // The recorded signature takes two ints, yet this call passes only the cast receiver.
        return ComposableFunctionBodyTransformer.`_access$asReplaceableGroup$irEndReplaceableGroup_57`(
            receiver as ComposableFunctionBodyTransformer
        )
    }
}
