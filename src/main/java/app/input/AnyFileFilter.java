/*
 * A FileFilter that accepts every path, files and directories alike.
 */
package app.input;

import java.io.File;
import java.io.FileFilter;

public class AnyFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return true;
    }
}
