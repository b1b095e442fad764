/*
 * Button handlers for the dialog that wraps a web popup, reading the popup WebView, dialog and
 * context from the MainWebChromeClient in target. Both kinds end by destroying the popup WebView
 * and dismissing the dialog when those are set, and kind 1 first tries to open the popup's current
 * URL in another app. An unknown kind throws a NullPointerException.
 */
package app.ui.main.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class WebDialogClickListener implements DialogInterface.OnClickListener {

    // 0 closes the popup, 1 opens its page externally and then closes it.
    public final int kind;
    public final Object target;

    public WebDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                if (((MainWebChromeClient) target).popupWebView != null) {
                    ((MainWebChromeClient) target).popupWebView.destroy();
                }

                if (((MainWebChromeClient) target).dialog != null) {
                    ((MainWebChromeClient) target).dialog.dismiss();
                }
                break;
            case 1:
                // The URL has to be read here, before the destroy step later in this branch,
                // because no WebView method may be called after destroy.
                String popupUrl = ((MainWebChromeClient) target).popupWebView != null ? ((MainWebChromeClient) target).popupWebView.getUrl() : null;
                Intent intent = new Intent(Intent.ACTION_VIEW, popupUrl != null ? Uri.parse(popupUrl) : null);
                Context context = ((MainWebChromeClient) target).context;
                // The page opens externally only when the popup has a URL and some activity can
                // handle it; with no context the lookup is passed null.
                if (popupUrl != null && intent.resolveActivity(context != null ? context.getPackageManager() : null) != null) {
                    ((MainWebChromeClient) target).context.startActivity(intent);
                }

                // Cleanup runs whether or not an external app was started.
                if (((MainWebChromeClient) target).popupWebView != null) {
                    ((MainWebChromeClient) target).popupWebView.destroy();
                }

                if (((MainWebChromeClient) target).dialog != null) {
                    ((MainWebChromeClient) target).dialog.dismiss();
                }
                break;
            default:
                throw null;
        }
    }
}
