/*
 * Dialog button listener carrying a target and a value whose meaning depends on type. Type 0
 * treats them as a verification-code fragment and a FragmentActivity; any other value treats them
 * as a MessageSentActivity and a String for the message-sent handler.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import group.flowbird.mpp.activities.MessageSentActivity;

// Forwards the click to the handler selected by type.
public final class MessageSentDialogDispatcher implements DialogInterface.OnClickListener {

    public final Object value, target;
    public final int type;

    public MessageSentDialogDispatcher(int type, Object target, Object value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0 -> BaseVerificationCodeFragment.onActivityDialogClick((BaseVerificationCodeFragment) target, (FragmentActivity) value, dialog, which);
            default -> MessageSentFragment.onMessageDialogClick((MessageSentActivity) target, (String) value, dialog, which);
        }
    }
}
