/*
 * Recolors an AlertDialog once it is shown. The positive, negative and neutral buttons each get
 * their own color resource, and the framework title divider gets the primary color. The
 * constructor captures the context, the dialog and three color resource ids. onShow reads them
 * back for each button in turn, and then for the divider.
 */
package app.ui.theme;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.eldario.allsocialmedia.socializing.R;

import kotlin.jvm.internal.Intrinsics;
import mobile.android.common.utils.AndroidUtils;

public final class DialogButtonColorizer implements DialogInterface.OnShowListener {
    public final AlertDialog alert;
    public final Context context;
    public final int negativeColor;
    public final int neutralColor;
    public final int positiveColor;

    /**
     * Coloring runs here because an AlertDialog's buttons only exist after it is shown. A button
     * the dialog does not have comes back null and is skipped.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Context positiveContext = this.context;
        AlertDialog positiveAlert = this.alert;
        Intrinsics.checkExpressionValueIsNotNull(positiveAlert, "alert");
        Integer positive = this.positiveColor;
        if (!(positiveAlert.getButton(DialogInterface.BUTTON_POSITIVE) == null || positive == null)) {
            // The stored color is a resource id, so it is resolved to an actual color against the
            // captured context.
            positiveAlert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AndroidUtils.getColorCompat(positiveContext, positive.intValue()));
        }
        Context negativeContext = this.context;
        AlertDialog negativeAlert = this.alert;
        Intrinsics.checkExpressionValueIsNotNull(negativeAlert, "alert");
        Integer negative = this.negativeColor;
        if (!(negativeAlert.getButton(DialogInterface.BUTTON_NEGATIVE) == null || negative == null)) {
            negativeAlert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AndroidUtils.getColorCompat(negativeContext, negative.intValue()));
        }
        Context neutralContext = this.context;
        AlertDialog neutralAlert = this.alert;
        Intrinsics.checkExpressionValueIsNotNull(neutralAlert, "alert");
        Integer neutral = this.neutralColor;
        if (!(neutralAlert.getButton(DialogInterface.BUTTON_NEUTRAL) == null || neutral == null)) {
            neutralAlert.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(AndroidUtils.getColorCompat(neutralContext, neutral.intValue()));
        }
        Context dividerContext = this.context;
        AlertDialog dividerAlert = this.alert;
        Intrinsics.checkExpressionValueIsNotNull(dividerAlert, "alert");
        // The divider is looked up by name at runtime because its id is not exposed to the app. If
        // no such view is found, the divider is left as it is.
        View titleDivider = dividerAlert.findViewById(dividerAlert.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            // The divider always uses colorPrimary, whichever three button colors were passed in.
            titleDivider.setBackgroundColor(AndroidUtils.getColorCompat(dividerContext, R.color.colorPrimary));
        }
    }

    /**
     * All three colors are color resource ids, not ARGB values.
     */
    public DialogButtonColorizer(Context context, AlertDialog alertDialog, int positiveColor, int negativeColor, int neutralColor) {
        this.context = context;
        this.alert = alertDialog;
        this.positiveColor = positiveColor;
        this.negativeColor = negativeColor;
        this.neutralColor = neutralColor;
    }
}
