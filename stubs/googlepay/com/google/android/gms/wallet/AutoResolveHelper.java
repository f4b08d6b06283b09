/*
 * Stand-in for Google Pay's task resolver (play-services-wallet), not the real library (which no
 * registry serves). There is no payment sheet: when the task ends, its outcome is handed straight
 * to the activity's onActivityResult under the request code, a failure as RESULT_ERROR with the
 * Status in the intent, a cancellation as RESULT_CANCELED.
 */
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

    private static final String EXTRA_STATUS = "com.google.android.gms.wallet.status";

    private AutoResolveHelper() {
    }

    @SuppressWarnings("unchecked")
    public static void resolveTask(Task<?> task, final Activity activity, final int requestCode) {
        ((Task<Object>) task).addOnCompleteListener(activity, new OnCompleteListener<Object>() {
            @Override
            public void onComplete(Task<Object> completed) {
                Intent data = new Intent();
                int resultCode;
                if (completed.isSuccessful()) {
                    resultCode = Activity.RESULT_OK;
                } else if (completed.isCanceled()) {
                    resultCode = Activity.RESULT_CANCELED;
                } else {
                    Exception e = completed.getException();
                    Status status = e instanceof ApiException
                            ? ((ApiException) e).getStatus()
                            : new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(e));
                    data.putExtra(EXTRA_STATUS, status);
                    resultCode = RESULT_ERROR;
                }
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod(
                            "onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : (Status) data.getParcelableExtra(EXTRA_STATUS);
    }
}
