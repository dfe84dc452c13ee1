/*
 * Update prompt shown as a dialog fragment. newInstance stores a VersionInfo in the arguments, and
 * onCreate reads it back. onCreateDialog then builds a 300 dp wide dialog showing its tips, which
 * for a forced update cannot be dismissed. Tapping update checks both external storage
 * permissions. It calls the UpdateListener at once when they are held, or after a request with
 * code 100 comes back fully granted.
 */
package com.lorbevia.sugar.ui.widget;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.VersionInfo;
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.PermissionUtils;

public class VersionDialog extends AppCompatDialogFragment {

    @BindView(R.id.update_info_tv)
    AppCompatTextView updateInfoTv;

    @BindView(R.id.update_tv)
    AppCompatTextView updateTv;

    @BindView(R.id.cancel_tv)
    AppCompatTextView cancelTv;

    private VersionInfo versionInfo;

    private Context context;

    /**
     * Held only in this field and not in the arguments, so a dialog recreated by the framework has
     * no listener until setUpdateListener is called again.
     */
    private UpdateListener updateListener;

    private void onUpdateClicked(View view) {
        tryUpdate();
    }

    public static VersionDialog newInstance(VersionInfo versionInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("version_info", versionInfo);
        VersionDialog versionDialog = new VersionDialog();
        versionDialog.setArguments(bundle);
        return versionDialog;
    }

    /**
     * Either notifies the listener directly or starts a permission request whose outcome
     * onRequestPermissionsResult turns into the same listener call.
     */
    private void tryUpdate() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        boolean hasPermissions = PermissionUtils.hasAllPermissions(context, permissions);
        if (hasPermissions) {
            if (updateListener != null) {
                updateListener.onUpdate();
            }
        } else {
            PermissionUtils.requestFragmentPermissions(this, permissions, 100);
        }
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept here because tryUpdate needs a context for the permission check.
        context = getContext();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Fragment arguments survive recreation, so versionInfo is restored without
            // newInstance being called again.
            versionInfo = bundle.getParcelable("version_info");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.dialog_version, null);
        // ButterKnife fills the three bound text views from root; they must be set before the
        // click listeners below are attached.
        ButterKnife.bind(this, root);
        WeakListenerDialog dialog = new WeakListenerDialog(getContext(), R.style.CommonDialog);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setLayout(DensityUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT);

        cancelTv.setOnClickListener(v -> onCancelClicked(v));
        updateTv.setOnClickListener(v -> onUpdateClicked(v));

        // Without version info, the tip text keeps its layout value and the cancel button,
        // cancelable flag and outside-touch behaviour keep their defaults.
        if (versionInfo != null) {
            updateInfoTv.setText(versionInfo.getUpdateTips() == null ? "" : versionInfo.getUpdateTips());

            if (versionInfo.isForce()) {
                cancelTv.setVisibility(View.GONE);
                setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // swallow the back key so a forced update can't be dismissed
                dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
            } else {
                cancelTv.setVisibility(View.VISIBLE);
                setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            }
        }
        return dialog;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100:
                // The listener runs only when every result is granted: two grants call it, while
                // one grant and one denial counts 1 of 2 and does nothing. An empty array, as from
                // an interrupted request, also does nothing.
                int count = 0;
                for (int grant : grantResults) {
                    if (grant == PackageManager.PERMISSION_GRANTED) {
                        count++;
                    }
                }
                if (grantResults.length > 0 && count == grantResults.length) {
                    if (updateListener != null) {
                        updateListener.onUpdate();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing with state loss allowed means showing after the host saved its state does not
        // throw for that reason; any IllegalStateException that is raised is logged instead of
        // crashing.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ise) {
            Logger.logError("VersionDialog", ise.getLocalizedMessage());
        }
    }

    public interface UpdateListener {

        void onUpdate();
    }
}
