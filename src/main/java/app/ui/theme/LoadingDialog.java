/*
 * A borderless progress dialog. It inflates a progress layout on a transparent window and lets
 * callers tint its spinner. show, dismiss and cancel are guarded on isShowing, so repeated calls
 * do nothing instead of reaching the base dialog twice. progressBar is only assigned in onCreate,
 * which runs on the first show. Tinting before that has no effect.
 */
package app.ui.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import com.eldario.allsocialmedia.socializing.R;

import androidx.appcompat.app.AppCompatDialog;
import mobile.android.common.utils.AndroidUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingDialog extends AppCompatDialog {
    public ProgressBar progressBar;

    public LoadingDialog(Context context) {
        // Theme 0 means the context's default dialog theme is used. A null context throws right
        // away.
        super(context, 0);
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
    }

    /**
     * Does nothing until onCreate has found the progress bar. SRC_ATOP keeps the drawable's own
     * alpha shape and replaces its color.
     */
    public final void tintIndeterminate(int colorRes) {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
            if (indeterminateDrawable != null) {
                Context context = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                // API 29 and up take a BlendModeColorFilter. Older versions fall back to the
                // int-and-mode setColorFilter overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    indeterminateDrawable.setColorFilter(new BlendModeColorFilter(AndroidUtils.getColorCompat(context, colorRes), BlendMode.SRC_ATOP));
                    return;
                }
                indeterminateDrawable.setColorFilter(AndroidUtils.getColorCompat(context, colorRes), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    public void cancel() {
        // Cancelling a dialog that is not showing is a no-op, so callers can cancel
        // unconditionally.
        if (isShowing()) {
            super.cancel();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_progress);
        // Back press and touches outside the spinner both close the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Fully transparent, so only the progress layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Until this runs, tintIndeterminate sees a null progressBar and skips tinting.
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }
}
