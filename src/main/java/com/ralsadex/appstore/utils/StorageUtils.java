/*
 * Reports free space on the data partition from StatFs block counts, either as a display string or
 * as a check against a file size in MB. It also closes streams without throwing.
 */
package com.ralsadex.appstore.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * 存储空间工具类
 */
public class StorageUtils
{

    /**
     * 关闭流；为 null 时不做任何事，关闭出错只打印。
     */
    public static void closeQuietly(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 獲得可用容量
     */
    public static String getAvaiableStorageSize()
    {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes = block size × available blocks, multiplied as longs so large partitions do
        // not overflow int.
        long availableSize = blockSize * availableBlocks;
        long MB = 1024 * 1024;
        long GB = 1024 * 1024 * 1024;
        String availableString;
        // Below 1 MiB the KB figure is truncated by integer division. Larger sizes show one
        // decimal, so 3,145,728 bytes gives "3.0MB". String.format uses the default locale, so the
        // decimal mark may be a comma.
        if (availableSize < MB)
        {
            availableString = (availableSize / 1024) + "" + "KB";
        } else if (availableSize < GB)
        {
            float availableM = (float) availableSize / (float) MB;
            availableString = String.format("%.1f", availableM) + "MB";
        } else
        {
            float availableG = (float) availableSize / (float) GB;
            availableString = String.format("%.1f", availableG) + "GB";
        }
        return availableString;
    }

    /**
     * 判断剩余空间是否足够(传入一个文件的大小，单位是：mb)
     */
    public static boolean hasEnoughStorage(double size)
    {
        // Any negative size is accepted without reading free space.
        if (size < 0)
        {
            return true;
        } else
        {
            // Required space is (2 × size + 200) MiB, and free space must be strictly greater. A
            // 50 MB file needs 300 MiB = 314,572,800 bytes, and a size of 0 still needs 200 MiB.
            size = 2 * size + 200; //考虑到剩余空间不能完全刚好还能放下传入的文件的大小，所以要大于此值
            size *= 1024 * 1024;
        }

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return (blockSize * availableBlocks) > size;
    }
}
