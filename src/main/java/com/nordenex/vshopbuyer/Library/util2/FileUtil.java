/*
 * Deletes files or whole directory trees and concatenates several files into one. Path-based calls
 * funnel into the File-based versions, and blank paths are filtered through StringUtil first.
 * Merging opens the target once and streams each source into it in turn through a shared private
 * copy loop.
 */
package com.nordenex.vshopbuyer.Library.util2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil
{
    /**
     * Throws even if reached through reflection, so the class can only be used through its static
     * methods.
     */
    private FileUtil()
    {
        throw new AssertionError();
    }

    public static boolean delete(String filePath)
    {
        // A null, empty or whitespace-only path counts as already deleted, so true is returned
        // without touching the disk.
        if(StringUtil.isBlank(filePath)) return true;
        return FileUtil.delete(new File(filePath));
    }
    
    public static boolean delete(File file)
    {
        boolean result = false;
        // A missing file counts as success.
        if (!file.exists()) {
            result = true;
        } else if (file.isFile()) {
            result = file.delete();
        } else if (file.isDirectory()) {
            // listFiles returns null when the directory cannot be read; the loop is then skipped
            // and only the final delete is tried.
            File[] files = file.listFiles();
            if (null != files)
            {
                for (File f : files)
                {
                    if (f.isFile())
                    {
                        f.delete();
                    }
                    else if (f.isDirectory())
                    {
                        // Recurses depth-first so each subdirectory is emptied before its own
                        // delete; the results for children are not checked here.
                        FileUtil.delete(f);
                    }
                }
            }
            // The result comes only from deleting this directory, which fails if any child was
            // left behind.
            result = file.delete();
        }
        return result;
    }

    public static void merge(String toFilePath, String[] fromFilePaths)
            throws Exception
    {
        // Creates the target or truncates an existing one; sources are then appended in array
        // order.
        OutputStream toFileStream = new FileOutputStream(toFilePath);
        try
        {
            for (String fromFilePath : fromFilePaths)
            {
                appendFile(fromFilePath, toFileStream);
            }
            toFileStream.flush();
        }
        finally
        {
            // Runs even if a source fails to open or read, so the target stream is closed and
            // whatever was copied so far stays in the file.
            toFileStream.close();
        }
    }

    private static void appendFile(String fromFilePath, OutputStream outputStream)
            throws Exception
    {
        File file = new File(fromFilePath);
        InputStream is = new FileInputStream(file);
        try
        {
            byte[] buffer = new byte[128];
            int readLength;
            // Writes only readLength bytes each pass, so a short final read does not copy stale
            // buffer contents.
            while ((readLength = is.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, readLength);
            }
        }
        finally
        {
            is.close();
        }
    }
}
