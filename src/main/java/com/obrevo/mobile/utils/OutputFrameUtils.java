/*
 * Turns an android.media.Image in a YUV format into a packed I420 or NV21 byte array and can save
 * it as a JPEG file. compressToJpeg asks getDataFromImage for NV21 bytes. getDataFromImage first
 * checks isImageFormatSupported, then copies each plane row by row, honouring the crop rect and
 * the plane's row and pixel strides. dumpFile separately appends raw bytes to a stream the caller
 * owns.
 */
package com.obrevo.mobile.utils;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.obrevo.mobile.entity.FrameFileType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class OutputFrameUtils
{
    public static final String TAG = "OutputFrameUtils";
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void compressToJpeg(String path, Image image)
    {
        // Any existing file is deleted and recreated, so the JPEG replaces earlier content instead
        // of being appended.
        File file = new File(path);
        if (file.exists())
        {
            file.delete();
        }
        FileOutputStream outputStream;
        try
        {
            file.createNewFile();
            outputStream = new FileOutputStream(file);
        }
        catch (IOException e)
        {
            // Creation failures become unchecked, so callers get no checked IOException from this
            // method.
            throw new RuntimeException("Unable to create output file " + path, e);
        }
        Rect rect = image.getCropRect();
        try
        {
            // The crop rect's size is used because getDataFromImage packs only the cropped region.
            YuvImage yuvImage = new YuvImage(getDataFromImage(image, FrameFileType.NV21), ImageFormat.NV21,rect.width(), rect.height(), null);
            yuvImage.compressToJpeg(new Rect(0, 0, rect.width(), rect.height()), 100, outputStream);
        }
        finally
        {
            // The stream is closed even when conversion or compression throws; a failed close is
            // only logged.
            try
            {
                outputStream.close();
            }
            catch (IOException e)
            {
                Log.e(TAG, "Unable to close output file " + path, e);
            }
        }
    }

    /**
     * A null array is ignored and a write error is only printed, never rethrown; the stream is
     * left open for the caller.
     */
    public static void dumpFile(FileOutputStream fos, byte[] data)
    {
        if (data != null)
        {
            try
            {
                fos.write(data);
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static byte[] getDataFromImage(Image image, FrameFileType fileType)
    {
        if (fileType != FrameFileType.I420 && fileType != FrameFileType.NV21)
        {
            throw new IllegalArgumentException("only support COLOR_FormatI420 and COLOR_FormatNV21");
        }

        // The format check runs before any plane is read, so an unsupported Image fails before the
        // output array is allocated.
        if (!isImageFormatSupported(image))
        {
            throw new RuntimeException("can't convert Image to byte array, format " + image.getFormat());
        }

        Rect rect = image.getCropRect();
        int format = image.getFormat();
        int width = rect.width();
        int height = rect.height();
        Image.Plane[] planes = image.getPlanes();
        // For these 4:2:0 formats getBitsPerPixel gives 12, so a 640x480 crop needs 640*480*12/8 =
        // 460800 bytes.
        byte[] data = new byte[width * height * ImageFormat.getBitsPerPixel(format) / 8];
        // Sized to the luma row stride, which must hold the chroma bytes read per row on the
        // strided path.
        byte[] rowData = new byte[planes[0].getRowStride()];
        Log.v(TAG, "get data from " + planes.length + " planes");
        int channelOffset = 0;
        int outputStride = 1;

        for(int i = 0; i < planes.length; ++i) {
            switch(i) {
                case 0:
                    channelOffset = 0;
                    outputStride = 1;
                    break;
                case 1:
                    if (fileType == FrameFileType.I420) {
                        // I420 places all U after Y and all V after U: for 640x480, U starts at
                        // 307200 and V at 307200*1.25 = 384000.
                        channelOffset = width * height;
                        outputStride = 1;
                    } else if (fileType == FrameFileType.NV21) {
                        // NV21 interleaves V then U after Y, so U takes odd slots from w*h+1 and V
                        // takes even slots from w*h, each stepping by 2.
                        channelOffset = width * height + 1;
                        outputStride = 2;
                    }
                    break;
                case 2:
                    if (fileType == FrameFileType.I420) {
                        channelOffset = (int)((double)(width * height) * 1.25D);
                        outputStride = 1;
                    } else if (fileType == FrameFileType.NV21) {
                        channelOffset = width * height;
                        outputStride = 2;
                    }
            }
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();
            Log.v(TAG, "pixelStride " + pixelStride);
            Log.v(TAG, "rowStride " + rowStride);
            Log.v(TAG, "width " + width);
            Log.v(TAG, "height " + height);
            Log.v(TAG, "buffer size " + buffer.remaining());
            // Chroma planes are half width and half height, so the size and the crop origin are
            // halved for planes 1 and 2.
            int shift = i == 0 ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;
            buffer.position(rowStride * (rect.top >> shift) + pixelStride * (rect.left >> shift));

            for(int row = 0; row < h; ++row) {
                int length;
                // The bulk copy works only when source and destination samples are both
                // contiguous.
                if (pixelStride == 1 && outputStride == 1) {
                    length = w;
                    buffer.get(data, channelOffset, w);
                    channelOffset += w;
                } else {
                    // Only up to the last sample is read, not a full stride, since a row may end
                    // right at the buffer's limit: with w=320 and pixelStride=2 this is 639 bytes.
                    length = (w - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, length);
                    for(int col = 0; col < w; ++col) {
                        data[channelOffset] = rowData[col * pixelStride];
                        channelOffset += outputStride;
                    }
                }
                // The skip to the next row is left out after the last row, because moving past the
                // buffer's limit would throw.
                if (row < h - 1) {
                    buffer.position(buffer.position() + (rowStride - length));
                }
            }
            Log.v(TAG, "Finished reading data from plane " + i);
        }
        return data;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isImageFormatSupported(Image image)
    {
        // Only these three formats are accepted; every other format makes getDataFromImage throw.
        int format = image.getFormat();
        switch (format)
        {
            case ImageFormat.YUV_420_888:
            case ImageFormat.NV21:
            case ImageFormat.YV12:
                return true;
        }
        return false;
    }
}
