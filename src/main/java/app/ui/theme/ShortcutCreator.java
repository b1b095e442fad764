/*
 * Puts a launcher shortcut for one item on the home screen. The shortcut reopens the app at the
 * splash screen with that item's id attached. Below API 25 it sends the legacy install-shortcut
 * broadcast. From API 26 it asks ShortcutManager to pin a ShortcutInfo. Both paths build their
 * launch intent with createShortcutIntent and differ only in the intent action.
 */
package app.ui.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.eldario.allsocialmedia.view.splash.SplashScreenActivity;

import app.model.item.ItemRecord;
import kotlin.jvm.internal.Intrinsics;

public final class ShortcutCreator {
    /**
     * A null item throws before any version check.
     */
    public static final void addShortcut(Context context, ItemRecord itemRecord) {
        if (itemRecord == null) {
            Intrinsics.checkParameterIsNotNull(itemRecord, "sm");
            throw null;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            Intent shortcutIntent = createShortcutIntent(context, itemRecord, Intent.ACTION_MAIN);
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, itemRecord.resIcon);
            Intent addIntent = new Intent();
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            // Asks the launcher not to add a second copy of a shortcut it already has.
            addIntent.putExtra("duplicate", false);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, itemRecord.title);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            context.sendBroadcast(addIntent);
        } else {
            Intent shortcutIntent = createShortcutIntent(context, itemRecord, Intent.ACTION_CREATE_SHORTCUT);
            Icon icon = Icon.createWithResource(context, itemRecord.resIcon);
            // The shortcut id is the item's itemId, so two items with the same itemId share an id.
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, String.valueOf(itemRecord.itemId)).setShortLabel(itemRecord.title).setLongLabel(itemRecord.title);
            builder.setIcon(icon);
            builder.setIntent(shortcutIntent);
            ShortcutInfo shortcutInfo = builder.build();
            Intrinsics.checkExpressionValueIsNotNull(shortcutInfo, "mShortcutInfoBuilder.build()");
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            // On API 25 the ShortcutInfo is built but never pinned, because pinning needs API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && shortcutManager != null) {
                // With a null callback the app gets no notice of whether the user accepted the
                // pin.
                shortcutManager.requestPinShortcut(shortcutInfo, null);
            }
        }
    }

    /**
     * The item's itemId goes under the shortcut_social_media_id extra. The action is supplied by
     * the caller.
     */
    public static final Intent createShortcutIntent(Context context, ItemRecord itemRecord, String action) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        // Launching restarts the task at the splash screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("shortcut_social_media_id", itemRecord.itemId);
        intent.setAction(action);
        return intent;
    }
}
