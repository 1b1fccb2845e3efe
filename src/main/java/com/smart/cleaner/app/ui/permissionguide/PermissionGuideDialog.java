/*
 * Builds the popup form of the permission guide as an AlertDialog inside a DialogFragment.
 * newInstance stores the PermissionGuideInfo in the arguments; onCreateDialog reads it back,
 * inflates and binds the layout, and fills it by guideType. Clicks and dismissals go to a
 * PermissionGuideListener, which PermissionGuideActivity implements. Back, cancel or any other
 * dismissal calls onDismiss, and enable calls onDialogEnableClick without closing the dialog.
 */
package com.smart.cleaner.app.ui.permissionguide;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import android.graphics.Color;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.permissionguide.PermissionGuideInfo;
import com.tool.fast.smart.cleaner.R;

/**
 * 引导授权对话框
 */
public class PermissionGuideDialog extends DialogFragment {
    public static final String TAG = PermissionGuideDialog.class.getSimpleName();

    /**
     * These fields are null until bound in onCreateDialog and are cleared again on unbind.
     */
    @BindView(R.id.jz)
    ImageView iv_top;
    @BindView(R.id.yl)
    TextView tv_msg1;
    @BindView(R.id.ym)
    TextView tv_msg2;

    /**
     * Kept so onDestroyView can release the binding.
     */
    private Unbinder unbinder;
    private PermissionGuideInfo mGuideInfo;
    /**
     * The listener is not in the arguments, so callers must set it through setListener after
     * newInstance.
     */
    private PermissionGuideDialog.PermissionGuideListener mListener;

    /**
     * guideTypes 1 and 5 share the mt/mu texts but use different images. Values outside 0 to 5
     * keep the layout's defaults, and a null info leaves everything as inflated.
     */
    private void initDialogView() {
        if (null != mGuideInfo) {
            switch (mGuideInfo.guideType) {
                case 0:
                    iv_top.setImageResource(R.mipmap.bh);
                    tv_msg1.setText(R.string.n1);
                    tv_msg2.setText(R.string.n2);
                    break;
                case 2:
                    iv_top.setImageResource(R.mipmap.bg);
                    tv_msg1.setText(R.string.mz);
                    tv_msg2.setText(R.string.n0);
                    break;
                case 5:
                    iv_top.setImageResource(R.mipmap.bc);
                    tv_msg1.setText(R.string.mt);
                    tv_msg2.setText(R.string.mu);
                    break;
                case 1:
                    iv_top.setImageResource(R.mipmap.bd);
                    tv_msg1.setText(R.string.mt);
                    tv_msg2.setText(R.string.mu);
                    break;
                case 3:
                    iv_top.setImageResource(R.mipmap.be);
                    tv_msg1.setText(R.string.mv);
                    tv_msg2.setText(R.string.mw);
                    break;
                case 4:
                    iv_top.setImageResource(R.mipmap.bf);
                    tv_msg1.setText(R.string.mx);
                    tv_msg2.setText(R.string.my);
                default:
            }
        }
    }

    /**
     * The info travels in the arguments Bundle, which the framework restores when it re-creates
     * the fragment.
     */
    public static PermissionGuideDialog newInstance(PermissionGuideInfo data) {
        final PermissionGuideDialog permissionGuideDialog = new PermissionGuideDialog();
        final Bundle args = new Bundle();
        args.putParcelable(StringResolver.decode(""), data);
        permissionGuideDialog.setArguments(args);
        return permissionGuideDialog;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must come before the dialog's content is set, and super.onActivityCreated
        // attaches that content, so the order matters. The transparent background is set
        // afterwards.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mGuideInfo = getArguments().getParcelable(StringResolver.decode(""));
        }

        AlertDialog.Builder builder = null;
        // The layout is built only while the activity and fragment manager are alive; otherwise
        // the method returns null.
        if (null != getActivity()
                && !getActivity().isFinishing()
                && null != getFragmentManager()
                && !getFragmentManager().isDestroyed()) {
            builder = new AlertDialog.Builder(getActivity());
            final LayoutInflater inflater = getActivity().getLayoutInflater();
            final View view = inflater.inflate(R.layout.cu, null);
            // Binding targets the inflated dialog view rather than a fragment view, because that
            // view becomes the AlertDialog's content.
            unbinder = ButterKnife.bind(this, view);
            initDialogView();

            builder.setView(view);
        }

        if (builder != null) {
            return builder.create();
        } else {
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment creates the dialog before onCreateView, so getDialog is set here. Back
        // dismisses and returns true to consume the key, even when setCancelable(false) was used;
        // other keys return false and go on.
        getDialog().setOnKeyListener((DialogInterface dialog, int keyCode, KeyEvent keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Every dismissal, including cancel and back, is passed to the listener when one is set.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != mListener) {
            mListener.onDismiss();
        }
    }

    /**
     * The dialog stays open; the listener decides what happens next.
     */
    @OnClick(R.id.e0)
    public void onEnableClick(View view) {
        if (null != mListener) {
            mListener.onDialogEnableClick(view);
        }
    }

    public void setListener(PermissionGuideDialog.PermissionGuideListener listener) {
        mListener = listener;
    }

    /**
     * 引导授权对话框监听器
     */
    public interface PermissionGuideListener {
        void onDialogEnableClick(View view);

        void onDismiss();
    }
}
