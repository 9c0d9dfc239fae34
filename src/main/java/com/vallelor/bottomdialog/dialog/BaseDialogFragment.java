package com.vallelor.bottomdialog.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Hosts a BaseDialog in a DialogFragment, so the activity's FragmentManager shows and dismisses
 * it with the activity's lifecycle.
 */
public class BaseDialogFragment extends DialogFragment {

    public BaseDialog dialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (dialog == null) {
            // Restored by the framework after the activity was recreated: the built dialog did
            // not survive, so this fragment shows nothing and removes itself.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Builder whose show() shows the dialog through a BaseDialogFragment on the activity.
     */
    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {
        public FragmentActivity activity;

        public Builder(FragmentActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public BaseDialog show() {
            BaseDialogFragment fragment = new BaseDialogFragment();
            fragment.dialog = create();
            fragment.show(activity.getSupportFragmentManager(), BaseDialogFragment.class.getName());
            return fragment.dialog;
        }
    }
}
