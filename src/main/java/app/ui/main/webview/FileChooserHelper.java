package app.ui.main.webview;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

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
      String str = this.acceptTypes[0];
      if (str != null && !j.c0.i.l(str)) {
        type = this.acceptTypes[0];
      }
    }

    if (j.c0.i.b(type, "image", true)) {
      type = "image/*";
    }

    return type;
  }

  public FileChooserHelper(Context context) {
    if(context == null) j.x.c.i.g("context");

    this.context = context;
    this.acceptTypes = new String[0];
  }

  public final Context context;
}
