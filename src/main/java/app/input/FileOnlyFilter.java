/*
 * A FileFilter that accepts only existing regular files, rejecting directories.
 */
package app.input;

import java.io.File;
import java.io.FileFilter;

public class FileOnlyFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isFile();
    }
}
