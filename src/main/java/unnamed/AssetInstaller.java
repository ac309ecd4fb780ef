/*
 * Installs a bundled program by copying an asset byte for byte into the given file, marking it
 * executable and returning that same file for the caller to run.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetInstaller {
    /**
     * Copies a program from the assets to the given file and makes it executable.
     */
    public static File extract(Context context, String name, File file) {
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at end of stream, and the > 0 test stops on that as well.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        file.setExecutable(true);
        return file;
    }
}
