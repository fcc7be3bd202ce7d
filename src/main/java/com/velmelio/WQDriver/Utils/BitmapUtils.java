/*
 * Image-file helpers. compressBitmap and scal decode a picture file and re-encode it as JPEG into
 * a new file. scal shrinks only files of 200 KB or more, and writes into a temp file that
 * createImageFile makes in the imagesCache disk-cache directory. copyFileUsingFileChannels copies
 * raw bytes between files and is what scal falls back on. tryRecycleAnimationDrawable frees the
 * bitmaps behind an animation's frames. I/O failures are printed, not rethrown.
 */
package com.velmelio.WQDriver.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtils {

    /**
     * 根据repath所给的图片,将其压缩到toPath指定位置
     *
     * @param rpath
     * @param toPath
     * @return File 压缩后的文件
     */
    public static File compressBitmap(File toPath, File rpath) {
        //通过Path文件生成Bitmap对象
        Bitmap bitmap = BitmapFactory.decodeFile(rpath.getPath());
        //生成压缩的文件
        File file = new File(toPath, rpath.getName());
        //文件流
        FileOutputStream out = null;
        try {
            // The output file takes the source file's name but sits in toPath, so compressing the
            // same source into the same directory twice overwrites the earlier result; the bitmap
            // is written below at JPEG quality 40.
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 压缩
        // 压缩格式
        // 压缩比例
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
        return file;
    }


    /**
     * 使用系统的缓存保存图片地址
     *
     * @param file
     * @param context
     * @return File
     */
    public static File scal(Context context, File file) {
        // Only files at or above fileMaxSize (200 * 1024 = 204800 bytes) are shrunk; smaller files
        // come back unchanged as the same File object.
        String path = file.getPath();
        FileOutputStream fos = null;
        Bitmap bitmap = null;

        //原文件大小
        long fileSize = file.length();
        //期望文件大小

        final long fileMaxSize = (long) (200 * 1024);
        File tmpFile = null;
        if (fileSize >= fileMaxSize) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
            // allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int height = options.outHeight;
            int width = options.outWidth;

            double beWidth = width;
            double beHeight = height;
            //缩放的比例
            double be;

            //仅仅缩放一次
            be = (double) Math.sqrt((fileSize / ((float) fileMaxSize)));
            options.outHeight = (int) (beHeight / be);
            options.outWidth = (int) (beWidth / be);
            // be is the square root of the size ratio because pixel count grows with the square of
            // each side; an 800 KB file gives ratio 4, be = 2 and inSampleSize = (int)(2 + 0.5) =
            // 2, halving each side. A ratio below 2.25 gives be < 1.5 and so inSampleSize 1,
            // meaning no subsampling.
            options.inSampleSize = (int) (be + 0.5);

            // The second decode loads the real pixels, subsampled by inSampleSize.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            // createImageFile makes an empty, uniquely named .jpg in the cache directory; its Uri
            // path is turned back into a File to write into.
            tmpFile = new File(createImageFile(context).getPath());
            try {

                fos = new FileOutputStream(tmpFile);
                // The subsampled bitmap is re-encoded at JPEG quality 81.
                bitmap.compress(Bitmap.CompressFormat.JPEG,
                        81, fos);

                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // If the bitmap is still live it is recycled to free its pixel memory and the temp
            // file becomes the result; otherwise the temp file's bytes are copied into another new
            // cache file, which is returned instead.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                file = tmpFile;
            } else {
                file = new File(createImageFile(context).getPath());
                copyFileUsingFileChannels(tmpFile, file);
            }
        }
        return file;
    }

    /**
     * A null argument does nothing. The animation is stopped first. Then the bitmap of each
     * BitmapDrawable frame is recycled, each frame's callback is cleared, and finally the
     * drawable's own callback is cleared, so nothing points back to the callback holder.
     */
    public static void tryRecycleAnimationDrawable(AnimationDrawable animationDrawable) {
        if (animationDrawable != null) {

            animationDrawable.stop();
            // 清理掉动画的每一帧图片
            for (int frameIndex = 0; frameIndex < animationDrawable.getNumberOfFrames(); frameIndex++) {
                Drawable d = animationDrawable.getFrame(frameIndex);
                if (d instanceof BitmapDrawable) {
                    ((BitmapDrawable) d).getBitmap().recycle();
                }
                d.setCallback(null);
            }
            // 清理回调
            animationDrawable.setCallback(null);
        }
    }

    /**
     * 复制文件内容
     *
     * @param src
     * @param dst
     */
    public static void copyFileUsingFileChannels(File src, File dst) {
        // Copies all of src into dst from position 0, taking the byte count from the input
        // channel's size; dst is truncated when opened. IOExceptions are printed, not thrown.
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel(); // 输入流
            outChannel = new FileOutputStream(dst).getChannel(); // 输出流
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inChannel != null) {
                try {
                    inChannel.close();
                    if (outChannel != null) {
                        outChannel.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 创建一个照片文件，用于保存拍照后的照片
     *
     * @param context 上下文对象，用于获取磁盘缓存路径
     * @return 照片文件的Uri
     */
    public static Uri createImageFile(Context context) {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        // The prefix carries the current time to the second, and createTempFile adds its own
        // unique part before .jpg, so two calls in the same second still get different files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image = null;
        try {
            image = File.createTempFile(imageFileName, /* prefix */
                    ".jpg", /* suffix */
                    Utils.getDiskCacheDir(context, "imagesCache")/* directory */);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(image);
    }


}
