package app.ui.main.webview;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.eldario.allsocialmedia.app.ApplicationSelectorReceiver;
import com.eldario.allsocialmedia.view.main.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.text.SimpleDateFormat;
import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

public final class FileChooserHelper {
  public String[] acceptTypes;
  /**
   * Returns null if the directory or file cannot be created, since all exceptions are swallowed.
   */
  public final File createImageFile() {
    File file = null;
    String imageFileName;
    File storageDir;
    try {
      // Timestamped prefix; createTempFile appends a unique suffix, so same-second calls still get
      // distinct files.
      imageFileName = "IMG_" + (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date()) + "_";
      storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AllSocialNetworks");
      if (!storageDir.exists()) {
        storageDir.mkdirs();
      }

      file = File.createTempFile(imageFileName, ".jpg", storageDir);
    } catch (Exception e) {
    }

    return file;
  }

  public final String getAcceptedMimeType() {
    String type = "*/*";
    if (this.acceptTypes.length > 0) {
      String firstAcceptType = this.acceptTypes[0];
      if (firstAcceptType != null && !kotlin.text.StringsKt.isBlank(firstAcceptType)) {
        type = this.acceptTypes[0];
      }
    }

    if (kotlin.text.StringsKt.contains(type, "image", true)) {
      type = "image/*";
    }

    return type;
  }

  /**
   * Picks one or more openable files of the accepted type.
   */
  public final Intent createSelectorIntent() {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType(getAcceptedMimeType());
    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
    return intent;
  }

  /**
   * Takes a photo into a new image file and stores its path in MainActivity.mCameraPhotoPath,
   * where the chooser's result picks it up. Null when no camera app or no file is available.
   */
  public final Intent createCameraIntent() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    if (intent.resolveActivity(this.context.getPackageManager()) == null) {
      return null;
    }
    File photoFile = createImageFile();
    if (photoFile == null) {
      return null;
    }
    MainActivity.Companion.setMCameraPhotoPath("file:" + photoFile.getAbsolutePath());
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
    return intent;
  }

  /**
   * The chooser's extra choices beside the file picker: the gallery when images are accepted.
   */
  public final List<Intent> createClientInitialIntentArray() {
    List<Intent> intents = new ArrayList<>();
    if (getAcceptedMimeType().startsWith("image")) {
      intents.add(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }
    return intents;
  }

  /**
   * Broadcast to ApplicationSelectorReceiver with the app chosen in the chooser.
   */
  public final PendingIntent createPendingReceiver() {
    Intent intent = new Intent(this.context, ApplicationSelectorReceiver.class);
    return PendingIntent.getBroadcast(this.context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
  }

  public FileChooserHelper(Context context) {
    if(context == null) Intrinsics.checkParameterIsNotNull(context, "context");

    this.context = context;
    this.acceptTypes = new String[0];
  }

  public final Context context;
}
