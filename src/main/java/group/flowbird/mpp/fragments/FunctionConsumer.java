/*
 * RxJava Consumer that pairs each emitted value with a stored Kotlin one-argument function and
 * hands both to one of three static helpers chosen by kind.
 */
package group.flowbird.mpp.fragments;

import group.flowbird.mpp.fragments.account.productOrder.AccountProductOrderCartFragment;
import group.flowbird.mpp.views.TransactionNoteView;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class FunctionConsumer implements Consumer {
	// Selects which handler receives the value.
	public final int kind;
	public final Function1 function;

	public FunctionConsumer(Function1 function, int kind) {
		this.kind = kind;
		this.function = function;
	}

	@Override // io.reactivex.functions.Consumer
	public final void accept(Object value) {
		switch (kind) {
			case 0:
				BaseArriveDataFragment.callFunction(value, function);
				return;
			case 1:
				AccountProductOrderCartFragment.invokeFunctionOnEvent(value, function);
				return;
			// Kinds 2 and above, and negative kinds, land here.
			default:
				TransactionNoteView.accept(value, function);
				return;
		}
	}
}
