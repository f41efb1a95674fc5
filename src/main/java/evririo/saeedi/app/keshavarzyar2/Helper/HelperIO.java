/*
 * Static helpers that copy a file. One streams an InputStream to a path in 8 KB chunks; two copy
 * file to file through FileChannel.transferFrom and report the outcome in a Toast. Each closes its
 * streams in finally, in separate try blocks, so a failure closing one still closes the other. IO
 * errors are printed rather than thrown, so callers learn of failure only through the toasts.
 */
package evririo.saeedi.app.keshavarzyar2.Helper;

import android.widget.Toast;

import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class HelperIO {
    //copy file from Assets to SD Card
    public static void copyFileAssetsToSdCard(InputStream fileDir, String copyDir) {
        // Starts null so finally can tell whether the output was ever opened.
        OutputStream fileOutput = null;
        try {
            byte[] buffer = new byte[8192];
            int lenRead;
            // FileOutputStream truncates an existing file at copyDir.
            fileOutput = new FileOutputStream(copyDir);
            // read returns -1 at end of stream, and only lenRead bytes are written; a 20000-byte
            // file goes out as 8192, 8192 and 3616.
            while ((lenRead = fileDir.read(buffer)) != -1) {
                fileOutput.write(buffer, 0, lenRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileDir != null) {
                    // The caller's input stream is closed here as well, so it cannot be reused
                    // after the call.
                    fileDir.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fileOutput != null) {
                    fileOutput.flush();
                    fileOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //copy file from SD Card to SD Card
    public static void copyFileSdCardToSdCard(String fileDir, String copyDir) {
        FileInputStream fileInput = null;
        FileOutputStream fileOutput = null;
        try {
            fileInput = new FileInputStream(fileDir);
            fileOutput = new FileOutputStream(copyDir);
            FileChannel src = fileInput.getChannel();
            FileChannel dst = fileOutput.getChannel();
            // Copies src.size() bytes into the target starting at position 0.
            dst.transferFrom(src, 0, src.size());
            // The message names G.BACKUP_DIR followed by keshavarzyar2.db, whatever copyDir is.
            Toast.makeText(G.getContext(), G.getContext().getString(R.string.backup_copy) + "\n" + G.BACKUP_DIR + "keshavarzyar2.db", Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            Toast.makeText(G.getContext(), R.string.backup_error_copy, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } catch (IOException e) {
            Toast.makeText(G.getContext(), R.string.backup_error_copy, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } finally {
            try {
                if (fileInput != null) {
                    fileInput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fileOutput != null) {
                    fileOutput.flush();
                    fileOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //copy file from SD Card to SD Card for Backup
    public static void backupFileSdCardToSdCard(String fileDir, String copyDir) {
        FileInputStream fileInput = null;
        FileOutputStream fileOutput = null;
        try {
            // Same steps as copyFileSdCardToSdCard; only the toast strings differ.
            fileInput = new FileInputStream(fileDir);
            fileOutput = new FileOutputStream(copyDir);
            FileChannel src = fileInput.getChannel();
            FileChannel dst = fileOutput.getChannel();
            dst.transferFrom(src, 0, src.size());
            // Shown only after transferFrom returns without an exception.
            Toast.makeText(G.getContext(), R.string.backup_backup, Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            Toast.makeText(G.getContext(), R.string.backup_error_backup, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } catch (IOException e) {
            Toast.makeText(G.getContext(), R.string.backup_error_backup, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } finally {
            try {
                if (fileInput != null) {
                    fileInput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fileOutput != null) {
                    fileOutput.flush();
                    fileOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
