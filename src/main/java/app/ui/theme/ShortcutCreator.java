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

/**
 * Adds a home-screen shortcut that opens the splash screen for the given item.
 */
public final class ShortcutCreator {
    public static final void addShortcut(Context context, ItemRecord itemRecord) {
        if (itemRecord == null) {
            Intrinsics.checkParameterIsNotNull(itemRecord, "sm");
            throw null;
        } else if (Build.VERSION.SDK_INT < 25) {
            Intent createShortcutIntent = createShortcutIntent(context, itemRecord, "android.intent.action.MAIN");
            Intent.ShortcutIconResource fromContext = Intent.ShortcutIconResource.fromContext(context, itemRecord.resIcon);
            Intent addIntent = new Intent();
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            // "duplicate" false asks the launcher not to add a second copy of the same shortcut.
            addIntent.putExtra("duplicate", false);
            addIntent.putExtra("android.intent.extra.shortcut.INTENT", createShortcutIntent);
            addIntent.putExtra("android.intent.extra.shortcut.NAME", itemRecord.title);
            addIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", fromContext);
            context.sendBroadcast(addIntent);
        } else {
            Intent createShortcutIntent = createShortcutIntent(context, itemRecord, "android.intent.action.CREATE_SHORTCUT");
            Icon createWithResource = Icon.createWithResource(context, itemRecord.resIcon);
            // The shortcut id is the item's order, so two items with the same order share an id.
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, String.valueOf(itemRecord.order)).setShortLabel(itemRecord.title).setLongLabel(itemRecord.title);
            builder.setIcon(createWithResource);
            builder.setIntent(createShortcutIntent);
            ShortcutInfo build = builder.build();
            Intrinsics.checkExpressionValueIsNotNull(build, "mShortcutInfoBuilder.build()");
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            // Pinning requires API 26; on API 25 the ShortcutInfo is built but never requested.
            if (Build.VERSION.SDK_INT >= 26 && shortcutManager != null) {
                shortcutManager.requestPinShortcut(build, null);
            }
        }
    }

    public static final Intent createShortcutIntent(Context context, ItemRecord itemRecord, String action) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so launching restarts
        // the task at the splash screen.
        intent.setFlags(268468224);
        // The splash screen reads this extra to pick the item to open.
        intent.putExtra("shortcut_social_media_id", itemRecord.order);
        intent.setAction(action);
        return intent;
    }
}
