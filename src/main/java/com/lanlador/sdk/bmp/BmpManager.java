/*
 * Turns Android Bitmaps into two byte formats for a dial background: a 24-bit BMP file saved to
 * app storage, and a "lattice" array of 2-byte RGB565 values. saveBmp asks saveFileName for the
 * target file, then writes the 54-byte header and bottom-up BGR rows through the little-endian
 * writers. bmpToLattice and imgToLattice both build a padded 3-bytes-per-pixel row buffer. They
 * flip it to top-down order, then walk it pixel by pixel, converting each through myRgb.
 * imgToLattice gets its buffer and header from the shared BitmapFile reader instead of from a
 * Bitmap.
 */
package com.lanlador.sdk.bmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import com.lanlador.sdk.common.BitUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BmpManager {

    private String TAG = "BmpManager";
    /**
     * Reader used only by imgToLattice; each call to readBitmapByPath refills the pixels and
     * header that the later getters return, so calls on one instance should not overlap.
     */
    private BitmapFile bitmapFile;
    private Context context;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    //表盘背景自定义的路径
    public static final String PICTURE_FOR_DIAL_BACKGROUND_CUSTOM = Environment.DIRECTORY_PICTURES + "/"
            + "dial" + "/";
    public BmpManager(Context context) {
        this.context = context;
        bitmapFile = new BitmapFile(context);
    }

    /**
     * 创建文件
     *
     * @param type 那种表盘的缩略图
     */
    public File saveFileName(String filename, String type) {
        // Files end up at <external files dir>/Pictures/dial/<type>/<filename>.
        File newFolder = context.getExternalFilesDir(PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);

        Log.e("", "newFolder=" + newFolder);
        File file = null;
        try {
            file = new File(newFolder + "/" + type + "/" + filename);
            Log.e("", file + "");
            // Parent folders for the type are created first, because createNewFile fails when the
            // directory is missing; an existing file is left in place and later overwritten by the
            // stream.
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * Bitmap存储成BMP文件(24位位深)
     */
    public void saveBmp(Bitmap bitmap, String type) {
        if (bitmap == null) {
            return;
        }
        int nBmpWidth = bitmap.getWidth();
        int nBmpHeight = bitmap.getHeight();
        // 图像数据大小
        int bufferSize = nBmpHeight * (nBmpWidth * 3 + nBmpWidth % 4);
        try {
            // 存储文件名为custom.bmp
            FileOutputStream fileos = new FileOutputStream(saveFileName("custom.bmp", type));
            // bmp文件大小
            int bfSize = 54 + bufferSize;
            // 0x4D42 written low byte first gives the ASCII signature "BM".
            writeWord(fileos, 0x4D42);
            writeDword(fileos, bfSize);
            Log.e(TAG, "bfSize=" + bfSize);
            // 保留字
            writeWord(fileos, 0);
            writeWord(fileos, 0);
            // 像素数据偏移
            writeDword(fileos, 54);

            // 位图信息头长度
            writeDword(fileos, 40);
            // 位图宽度
            writeLong(fileos, nBmpWidth);
            // 位图高度
            writeLong(fileos, nBmpHeight);
            // 固定为1
            writeWord(fileos, 1);
            // 每个像素占用多少bit
            writeWord(fileos, 24);
            // 压缩方式
            writeDword(fileos, 0);
            // 图像大小
            writeDword(fileos, 0);
            // 水平分辨率
            writeLong(fileos, 0);
            // 垂直分辨率
            writeLong(fileos, 0);
            // 位图使用的颜色数
            writeDword(fileos, 0);
            // 指定颜色
            writeDword(fileos, 0);
            // 位图数据
            byte[] BmpData = new byte[bufferSize];
            // 每行末尾的填充字节数，使每行字节数为4的倍数
            int skip = nBmpWidth % 4;
            // The height is written as a positive value, which tells readers the rows are stored
            // bottom-up; the loops below place rows in that order.
            int pixel = 0;
            int pos = 0;
            int flag = 0;
            for (int j = 0; j < nBmpHeight; j++) {
                // BMP的行按从下到上的顺序存放，图像的第一行写到数据的最后一行
                for (int i = 0; i < nBmpWidth; i++) {
                    pixel = bitmap.getPixel(i, j);
                    flag = 0;
                    // Row j of the image goes to stored row height-1-j; padding bytes at row ends
                    // stay zero from the array's initial value.
                    pos = (nBmpHeight - 1 - j) * (nBmpWidth * 3 + skip) + i * 3;
                    // BMP stores each pixel as blue, green, red.
                    BmpData[pos + flag++] = (byte) Color.blue(pixel);
                    BmpData[pos + flag++] = (byte) Color.green(pixel);
                    BmpData[pos + flag++] = (byte) Color.red(pixel);
                }
            }

            // 写入图像数据
            fileos.write(BmpData);
            fileos.flush();
            fileos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the low 16 bits in little-endian order, as BMP headers require.
     */
    protected void writeWord(FileOutputStream stream, int value) throws IOException {
        byte[] b = new byte[2];
        b[0] = (byte) (value & 0xff);
        b[1] = (byte) ((value >> 8) & 0xff);
        stream.write(b);
    }

    /**
     * Writes the low 32 bits little-endian; higher bits are dropped.
     */
    protected void writeDword(FileOutputStream stream, long value) throws IOException {
        byte b[] = new byte[4];
        b[0] = (byte) (value & 0xff);
        b[1] = (byte) ((value >> 8) & 0xff);
        b[2] = (byte) ((value >> 16) & 0xff);
        b[3] = (byte) ((value >> 24) & 0xff);
        stream.write(b);
    }

    /**
     * Byte-for-byte the same as writeDword; it is used for the header fields that BMP treats as
     * signed.
     */
    protected void writeLong(FileOutputStream stream, long value) throws IOException {
        byte b[] = new byte[4];
        b[0] = (byte) (value & 0xff);
        b[1] = (byte) ((value >> 8) & 0xff);
        b[2] = (byte) ((value >> 16) & 0xff);
        b[3] = (byte) ((value >> 24) & 0xff);
        stream.write(b);
    }

    /**
     * 把bmp图片转换成点阵数据
     */

    public byte[] bmpToLattice(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int skip = 0;//跳过填充字节
        // Padding that brings 3*width up to a multiple of 4; e.g. width 2 gives 6 bytes, so skip
        // is 2 and bytePerRow is 8.
        if (width * 3 % 4 != 0) {
            skip = 4 - width * 3 % 4;
        }
        int bytePerRow = width * 3 + skip;
        byte[] bmpData = new byte[height * bytePerRow];
        // 按BMP的方式从下到上存放每一行，3字节代表一个像素
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int pixel = bitmap.getPixel(i, j);
                int pos = (height - 1 - j) * bytePerRow + i * 3;
                bmpData[pos] = (byte) Color.blue(pixel);
                bmpData[pos + 1] = (byte) Color.green(pixel);
                bmpData[pos + 2] = (byte) Color.red(pixel);
            }
        }

        //上下调换行顺序
        byte[] dumy = new byte[bytePerRow];
        // Swapping rows i and height-1-i undoes the bottom-up placement above, so the buffer ends
        // up top-down; with an odd height the middle row stays where it is.
        for (int i = 0; i < height / 2; i++) {
            System.arraycopy(bmpData, i * bytePerRow, dumy, 0, bytePerRow);
            System.arraycopy(bmpData, (height - 1 - i) * bytePerRow, bmpData, i * bytePerRow, bytePerRow);
            System.arraycopy(dumy, 0, bmpData, (height - 1 - i) * bytePerRow, bytePerRow);
        }

        byte[] latticeBytes = new byte[width * height * 2];
        byte[] rgb = new byte[3];
        Log.e(TAG, "change pixels= " + BitUtil.parseByte2HexStr(bmpData));

        // i indexes the padded buffer and k the output, which gets 2 bytes per pixel. A row ends
        // when the pixel bytes read (i minus the padding already skipped) reach 3*width*(row+1).
        // With width 2 and skip 2, i reaches 6, jumps to 8, then reaches 14 (14-2=12) and jumps to
        // 16.
        for (int row = 0, i = 0, k = 0; row < height; ) {
            System.arraycopy(bmpData, i, rgb, 0, 3);
            // Each 3-byte group is packed into an int, reduced to RGB565 by myRgb and turned back
            // into bytes by BitUtil.
            byte[] rgb565 = BitUtil.int2Byte(myRgb(BitUtil.byte3ToIntSmall(rgb)));
            System.arraycopy(rgb565, 0, latticeBytes, k, rgb565.length);
            i += 3;
            k += 2;
            // 一行的像素读完后跳过行末的填充字节
            if (i - row * skip == width * 3 * (row + 1)) {
                i += skip;
                row++;
            }
        }
        Log.e(TAG, "latticeBytes= " + BitUtil.parseByte2HexStr(latticeBytes));
        return latticeBytes;
    }


    /**
     * 把图片转换成点阵数据
     */

    public byte[] imgToLattice(String imgPath) {

        try {

            byte[] bmpData;
            byte[] latticeBytes;
            Log.e(TAG, "imgToLattice");
            /*
                提供给外部的读取方法调用，获取文件头，数据
             */
            bitmapFile.readBitmapByPath(imgPath);//开始读取文件
            bmpData = bitmapFile.getPixels();//获取数据
            Log.e(TAG, "pixels= " + BitUtil.parseByte2HexStr(bmpData));
            Log.e(TAG, "pixels= " + bmpData.length);

            BitmapHeader bitmapHeader = bitmapFile.getDibHeader();

            int skip = 0;//跳过填充字节
            if ((bitmapHeader.width * 3 % 4) != 0) {
                skip = 4 - (bitmapHeader.width * 3 % 4);
            }
            //位图实际数据量
            int dataSize = (bitmapHeader.width * 3 + skip) * bitmapHeader.height;
            //根据文件头对应的数据量
            int dataSizeCount = bitmapHeader.fileSize - bitmapHeader.pixelsOffset;
            // A size mismatch, like a non-24-bit depth below, is only logged; conversion goes on
            // with the row layout computed from the header width.
            if (dataSize != dataSizeCount)
                Log.e(TAG, "\u4f4d\u56fe\u7684\u6570\u636e\u91cf\u4e0e\u6587\u4ef6\u5934\u6240\u6807\u8bc6\u7684\u6570\u636e\u91cf\u7684\u957f\u5ea6\u4e0d\u4e00\u81f4!");

            if (bitmapHeader.bitPerPixel != 24)
                Log.e(TAG, "\u4e0d\u662f24\u4f4d\u4f4d\u6df1\u7684BMP\u4f4d\u56fe,\u4e0d\u88ab\u652f\u6301");

            //上下调换行顺序
			int bytePerRow=dataSize/bitmapHeader.height;

            // A header height of 0 makes the bytePerRow division throw, so the catch below returns
            // null.
            int key = bitmapHeader.height/2;
               byte[] dumy = new byte[bytePerRow];
            /*
              bmp图片是按逆序存放的。解析时需要颠倒一下，我们的字节流解码需要顺序的数据
             */
            for (int i = 0; i < key; i++) {
                System.arraycopy(bmpData, (i) * bytePerRow, dumy, 0, bytePerRow);
                System.arraycopy(bmpData, (bitmapHeader.height-1-i)*bytePerRow, bmpData, (i)* bytePerRow, bytePerRow);
                System.arraycopy(dumy, 0, bmpData,(bitmapHeader.height-1-i)*bytePerRow, bytePerRow);
            }

            // Output holds 2 bytes per pixel, top row first, with no row padding.
            latticeBytes = new byte[bitmapHeader.width * bitmapHeader.height * 2];
            byte[] rgb = new byte[3];

            Log.e(TAG, "change pixels= " + BitUtil.parseByte2HexStr(bmpData));

            if ((bitmapHeader.width * 3 % 4) != 0) {
                skip = 4 - (bitmapHeader.width * 3 % 4);
            }

            Log.e(TAG, "height="+bitmapHeader.height+"width="+bitmapHeader.width+"filesize="+bitmapHeader.fileSize+"pixels.length="+bmpData.length+"skip="+skip);

            // Same padded walk as in bmpToLattice, with the header's width and height.
            for (int row = 0, i = 0, k = 0; row < bitmapHeader.height; ) {
                System.arraycopy(bmpData, i, rgb, 0, 3);
                byte[] rgb565 = BitUtil.int2Byte(myRgb(BitUtil.byte3ToIntSmall(rgb)));
                System.arraycopy(rgb565, 0, latticeBytes, k, rgb565.length);
                i += 3;
                k += 2;
                // 一行的像素读完后跳过行末的填充字节
                if (i - row * skip == bitmapHeader.width * 3 * (row + 1)) {
                    i += skip;
                    row++;
                }
            }

            Log.e(TAG, "latticeBytes= " + BitUtil.parseByte2HexStr(latticeBytes));
            return latticeBytes;

        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

    }

    //取R的高五位，放到rgb565的红色区域，G的高六位放到rgb565的绿色区域，
    //B的高五位放到rgb565的蓝色区域即为最终565的值。
    /**
     * RGB888转RGB565
     */
    public int myRgb(int rgb888) {
        // Keeps the top 5 bits of red, the top 6 of green and the top 5 of blue; e.g. 0xFF8040
        // gives 31<<11 | 32<<5 | 8 = 0xFC08.
        return (rgb888 & 0xf80000) >> 19 << 11 | (rgb888 & 0xfc00) >> 10 << 5 | (rgb888 & 0xf8) >> 3;
    }
}
