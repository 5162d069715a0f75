package com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor;

import android.graphics.Bitmap;
import android.os.Environment;

import com.zenvira.srisoftech.videoeditor.slideshow.with.music.photo.editor.model.MediaFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Photos on the test phone's external storage. */
public class Photos {
    /** Writes a solid-colour PNG photo into a folder of external storage and returns it. */
    public static File photo(String folder, String name, int color) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks a new solid-colour photo, as the picker would. */
    public static MediaFolder pick(String name, int color) throws IOException {
        MediaFolder image = new MediaFolder();
        image.imagePath = photo("DCIM", name, color).getAbsolutePath();
        image.folderName = "DCIM";
        MyApplication.getInstance().addSelectedImage(image);
        return image;
    }

    /** Whether two colours are alike, allowing for JPEG's loss. */
    public static boolean near(int expected, int actual) {
        return Math.abs(((expected >> 16) & 0xff) - ((actual >> 16) & 0xff)) < 24
                && Math.abs(((expected >> 8) & 0xff) - ((actual >> 8) & 0xff)) < 24
                && Math.abs((expected & 0xff) - (actual & 0xff)) < 24;
    }
}
