/*
 * Wraps a ComposableFunctionBodyTransformer receiver as a zero-argument function value that is
 * labelled as irEndReplaceableGroup but, when invoked, delegates to the
 * withReplaceableGroupStatements accessor.
 */
package androidx.compose.compiler.plugins.kotlin.lower

import kotlin.jvm.internal.AdaptedFunctionReference
import org.jetbrains.kotlin.ir.expressions.IrExpression

internal class WithReplaceableGroupStatementsEndFunction(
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
        // A receiver of any other type throws ClassCastException here, at each call rather than at
        // construction.
        return ComposableFunctionBodyTransformer.`_access$withReplaceableGroupStatements$irEndReplaceableGroup_56`(
            receiver as ComposableFunctionBodyTransformer
        )
    }
}
