/*
 * Converts between Android Bitmaps, 24-bit BMP files and RGB565 byte lattices. saveBmp,
 * saveCodeBmp and saveVideoBmp write a 54-byte header and then bottom-up blue-green-red rows
 * padded to four bytes, through the little-endian writeWord and writeDword helpers, into
 * app-specific external storage. imgToLattice reads a BMP through the shared bitmapFile, flips its
 * rows to top-down and packs each pixel to two bytes with myRgb; bmpToLattice does the same from
 * an in-memory Bitmap. imgToLatticeCompress and imgToLatticeCamera wrap that lattice in a size
 * head whose width and height come from bitmapFile, so imgToLattice must run first, as both do.
 */
package com.lanlador.twear.bmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import com.lanlador.sdk.common.BitUtil;
import com.lanlador.twear.common.AppGlobal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BmpManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private String TAG = BmpManager.class.getSimpleName();
    /**
     * Keeps the header of the last file read, so withLatticeHead reports the file last passed to
     * imgToLattice.
     */
    private BitmapFile bitmapFile;//BMP图片对象
    private Context context;

    public BmpManager(Context context) {
        this.context = context;
        bitmapFile = new BitmapFile(context);
    }

    /**
     * Builds the path external-files-dir/BmpDirity/bmpName, creating missing folders and an empty
     * file; an existing file is left alone here (createNewFile just returns false) and is then
     * overwritten by the FileOutputStream. Exceptions are only printed and the File is returned
     * anyway.
     */
    public File saveFileName(String bmpName, String BmpDirity) {

        File dir = context.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        File file = null;
        try {
            file = new File(dir + "/" + BmpDirity + "/" + bmpName);
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    //保存bitmap为bmp图
    public void saveBmp(Bitmap bitmap, String BmpDirity, String bmpName) {
        // A null bitmap writes nothing; I/O errors are printed, not thrown to the caller.
        if (bitmap == null) {
            return;
        }
        //图片宽
        int imageWidth = bitmap.getWidth();
        //图片高
        int imageHeight = bitmap.getHeight();
        //图片大小
        int imageSize = (imageWidth * 3 + imageWidth % 4) * imageHeight;
        // File size is 54 + imageSize, and the pixel offset 54 is the 14-byte file header plus the
        // 40-byte info header (biSize). Compression 0 means uncompressed, for which biSizeImage
        // may be 0; a positive biHeight marks rows as stored bottom-up.
        int bfType = 0x4d42;
        long bfSize = 54 + imageSize;
        int bfReserved1 = 0;
        int bfReserved2 = 0;
        long bfOffBits = 54;

        long biSize = 40;
        long biWidth = imageWidth;
        long biHeight = imageHeight;
        int biPlanes = 1;
        int biBitCount = 24;
        long biCompression = 0;
        long biSizeImage = 0;
        long biXPelsPerMeter = 0;
        long biYPelsPerMeter = 0;
        long biClrUsed = 0;
        long biClrImportant = 0;
        try {
            //保存bmp文件
            FileOutputStream fos = new FileOutputStream(saveFileName(bmpName, BmpDirity));
            //BitmapFileHeader
            /*-----------------------BitmapFileHeader start -----------------------*/
            writeWord(fos, bfType);
            writeDword(fos, bfSize);
            Log.e(TAG, "bfSize=" + bfSize);
            writeWord(fos, bfReserved1);
            writeWord(fos, bfReserved2);
            writeDword(fos, bfOffBits);
            /*-----------------------BitmapFileHeader end -----------------------*/
            /*-----------------------BitmapInfoHeader start -----------------------*/
            writeDword(fos, biSize);
            writeLong(fos, biWidth);
            writeLong(fos, biHeight);
            writeWord(fos, biPlanes);
            writeWord(fos, biBitCount);
            writeDword(fos, biCompression);
            writeDword(fos, biSizeImage);
            writeLong(fos, biXPelsPerMeter);
            writeLong(fos, biYPelsPerMeter);
            writeDword(fos, biClrUsed);
            writeDword(fos, biClrImportant);
            /*-----------------------BitmapInfoHeader end -----------------------*/
            //像素扫描,行序上下颠倒写入
            byte bmpData[] = new byte[imageSize];
            int wOffset = 0;
            // Row stride: w*3 + w%4 always lands on a multiple of 4, e.g. w=5 gives 15+1=16, w=6
            // gives 18+2=20, w=7 gives 21+3=24; the padding bytes stay zero from array creation.
            int widthTotal = (imageWidth * 3 + imageWidth % 4);
            // File row nCol receives image row h-1-nCol, so the image's top row fills the last
            // file row as bottom-up order needs; bytes go blue, green, red, since the variables r
            // and b actually hold blue and red.
            for (int nCol = imageHeight - 1; nCol >= 0; nCol--) {
                wOffset = nCol * widthTotal;
                for (int wRow = 0; wRow < imageWidth; wRow++) {
                    int color = bitmap.getPixel(wRow, imageHeight - 1 - nCol);//这里实测返回的是 ARGB 8888 的int值
                    //计算BGR
                    int r = Color.blue(color);
                    int g = Color.green(color);
                    int b = Color.red(color);
                    bmpData[wOffset + wRow * 3] = (byte) r;
                    bmpData[wOffset + wRow * 3 + 1] = (byte) g;
                    bmpData[wOffset + wRow * 3 + 2] = (byte) b;

                }
            }
            fos.write(bmpData);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the low 16 bits, low byte first: 0x4d42 becomes 0x42 then 0x4D.
     */
    protected void writeWord(FileOutputStream stream, int value) throws IOException {
        byte[] b = new byte[2];
        b[0] = (byte) (value & 0xff);
        b[1] = (byte) (value >> 8 & 0xff);
        stream.write(b);
    }

    /**
     * Writes the low 32 bits, low byte first, e.g. 54 becomes 36 00 00 00; higher bits of the long
     * are dropped.
     */
    protected void writeDword(FileOutputStream stream, long value)
            throws IOException {
        byte[] b = new byte[4];
        b[0] = (byte) (value & 0xff);
        b[1] = (byte) (value >> 8 & 0xff);
        b[2] = (byte) (value >> 16 & 0xff);
        b[3] = (byte) (value >> 24 & 0xff);
        stream.write(b);
    }

    /**
     * Byte for byte the same as writeDword; only the call sites differ.
     */
    protected void writeLong(FileOutputStream stream, long value)
            throws IOException {
        byte[] b = new byte[4];
        b[0] = (byte) (value & 0xff);
        b[1] = (byte) (value >> 8 & 0xff);
        b[2] = (byte) (value >> 16 & 0xff);
        b[3] = (byte) (value >> 24 & 0xff);
        stream.write(b);
    }

    /**
     * bmp图片转数据矩阵
     */
    public byte[] imgToLattice(String dialPath) {
        // Returns width*height*2 bytes, two per pixel, rows top to bottom. Any Throwable, such as
        // a missing file or an index out of range from a malformed image, is printed and yields
        // null.
        try {
            Log.e(TAG, "imgToLattice");
            bitmapFile.readBitmapByPath(dialPath);  //根据路径读取一个BMP图像文件

            //获取图像像素短整型数组
            byte[] pixels = bitmapFile.getPixels();

            Log.e(TAG, "pixels= " + BitUtil.parseByte2HexStr(pixels));
            Log.e(TAG, "pixels= " + pixels.length);
            //获取图像文件的信息头和调色板
            BitmapHeader dibHeader = bitmapFile.getDibHeader();
            //24位BMP位图一行需要的字节数(一个像素占三个字节)
            int lineByteCount = dibHeader.width * 3 + (dibHeader.width * 3 % 4 == 0 ? 0 : (4 - dibHeader.width * 3 % 4));
            //位图的数据量
            int dataSize = lineByteCount * dibHeader.height;
            //判断文件是否出错,正常情况下位图的数据量与位图文件头所标识的数据量的长度应当一致
            if (dataSize != dibHeader.fileSize - dibHeader.pixelsOffset) {
                // Only logged; processing goes on with the sizes from the header.
                Log.e(TAG, "位图的数据量与文件头所标识的数据量的长度不一致!");
            }
            //判断是否是24位BMP位图,如果不是,不予支持
            if (dibHeader.bitPerPixel != 24) {
                // Also only logged; other bit depths still run through the three-bytes-per-pixel
                // loop below.
                Log.e(TAG, "不是24位位深的BMP位图,不被支持");
            }

            //对图片数据进行上下翻转
            //以一行的像素数据为基本单位进行翻转
            int lineByteCount0 = dataSize / dibHeader.height;
            // lineByteCount0 equals lineByteCount. Swapping row i with row h-1-i for the first h/2
            // rows reverses the order; with odd h the middle row stays, e.g. h=5 swaps 0 with 4
            // and 1 with 3.
            int num = dibHeader.height / 2;
            byte[] lineTemp = new byte[lineByteCount0];
            for (int i = 0; i < num; i++) {
                System.arraycopy(pixels, i * lineByteCount0, lineTemp, 0, lineByteCount0);
                System.arraycopy(pixels, (dibHeader.height - 1 - i) * lineByteCount0, pixels, i * lineByteCount0, lineByteCount0);
                System.arraycopy(lineTemp, 0, pixels, (dibHeader.height - 1 - i) * lineByteCount0, lineByteCount0);
            }
            //将位图数据转换为16位颜色数据
            byte[] latticeBytes = new byte[dibHeader.width * dibHeader.height * 2];
            // Output position of the next pixel; it moves two bytes per pixel.
            int latticeBytesIndex = 0;
            byte[] pixels_temp = new byte[3];
            byte[] lattice = null;
            Log.e(TAG, "change pixels= " + BitUtil.parseByte2HexStr(pixels));
            // Padding at each row end, (4 - w*3 % 4) when non-zero: w=5 gives 1, w=4 gives 0.
            int skip = dibHeader.width * 3 % 4 == 0 ? 0 : (4 - dibHeader.width * 3 % 4);
            Log.e(TAG, "height=" + dibHeader.height +
                    "width=" + dibHeader.width +
                    "filesize=" + dibHeader.fileSize +
                    "pixels.length=" + pixels.length +
                    "skip=" + skip);
            //i为当前行,一行像素处理完后跳过行尾填充字节
            for (int i = 0, j = 0; i < dibHeader.height; ) {
                // j walks source bytes and i counts finished rows; each three bytes are joined by
                // byte3ToIntSmall and packed to 16 bits by myRgb.
                System.arraycopy(pixels, j, pixels_temp, 0, 3);
                int rgb888 = BitUtil.byte3ToIntSmall(pixels_temp);
                lattice = BitUtil.int2Byte(myRgb(rgb888));
                System.arraycopy(lattice, 0, latticeBytes, latticeBytesIndex, lattice.length);
                latticeBytesIndex += 2;
                j += 3;
                // Only at a row end does j minus the i*skip padding bytes already passed equal the
                // pixel bytes through row i. With w=5, skip=1: row 0 ends at j=15, so j jumps to
                // 16; row 1 ends at j=31, and 31-1=30=15*2.
                if ((j - i * skip) == dibHeader.width * 3 * (i + 1)) {
                    j += skip;
                    i++;
                }
            }
            Log.e(TAG, "latticeBytes= " + BitUtil.parseByte2HexStr(latticeBytes));
            return latticeBytes;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like saveFileName but directly in the PICTURE_FOR_NUCLEIC_ACID_CODE folder, with no
     * subfolder and no mkdirs; failures are printed and the File is still returned.
     */
    private File saveCodeFileName(String bmpName) {

        File dir = context.getExternalFilesDir(AppGlobal.PICTURE_FOR_NUCLEIC_ACID_CODE);
        File file = null;
        try {
            file = new File(dir + "/" + bmpName);
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    //保存bitmap为bmp图
    public void saveCodeBmp(Bitmap bitmap, String bmpName) {
        // Same header, row layout and error handling as saveBmp; only the target file, from
        // saveCodeFileName, differs.
        if (bitmap == null) {
            return;
        }
        //图片宽
        int imageWidth = bitmap.getWidth();
        //图片高
        int imageHeight = bitmap.getHeight();
        //图片大小
        int imageSize = (imageWidth * 3 + imageWidth % 4) * imageHeight;
        int bfType = 0x4d42;
        long bfSize = 54 + imageSize;
        int bfReserved1 = 0;
        int bfReserved2 = 0;
        long bfOffBits = 54;

        long biSize = 40;
        long biWidth = imageWidth;
        long biHeight = imageHeight;
        int biPlanes = 1;
        int biBitCount = 24;
        long biCompression = 0;
        long biSizeImage = 0;
        long biXPelsPerMeter = 0;
        long biYPelsPerMeter = 0;
        long biClrUsed = 0;
        long biClrImportant = 0;
        try {
            //保存bmp文件
            FileOutputStream fos = new FileOutputStream(saveCodeFileName(bmpName));
            //BitmapFileHeader
            /*-----------------------BitmapFileHeader start -----------------------*/
            writeWord(fos, bfType);
            writeDword(fos, bfSize);
            Log.e(TAG, "bfSize=" + bfSize);
            writeWord(fos, bfReserved1);
            writeWord(fos, bfReserved2);
            writeDword(fos, bfOffBits);
            /*-----------------------BitmapFileHeader end -----------------------*/
            /*-----------------------BitmapInfoHeader start -----------------------*/
            writeDword(fos, biSize);
            writeLong(fos, biWidth);
            writeLong(fos, biHeight);
            writeWord(fos, biPlanes);
            writeWord(fos, biBitCount);
            writeDword(fos, biCompression);
            writeDword(fos, biSizeImage);
            writeLong(fos, biXPelsPerMeter);
            writeLong(fos, biYPelsPerMeter);
            writeDword(fos, biClrUsed);
            writeDword(fos, biClrImportant);
            /*-----------------------BitmapInfoHeader end -----------------------*/
            //像素扫描,行序上下颠倒写入
            byte bmpData[] = new byte[imageSize];
            int wOffset = 0;
            int widthTotal = (imageWidth * 3 + imageWidth % 4);
            for (int nCol = imageHeight - 1; nCol >= 0; nCol--) {
                wOffset = nCol * widthTotal;
                for (int wRow = 0; wRow < imageWidth; wRow++) {
                    int color = bitmap.getPixel(wRow, imageHeight - 1 - nCol);//这里实测返回的是 ARGB 8888 的int值
                    //计算BGR
                    int r = Color.blue(color);
                    int g = Color.green(color);
                    int b = Color.red(color);
                    bmpData[wOffset + wRow * 3] = (byte) r;
                    bmpData[wOffset + wRow * 3 + 1] = (byte) g;
                    bmpData[wOffset + wRow * 3 + 2] = (byte) b;

                }
            }
            fos.write(bmpData);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bitmap位图转数据矩阵
     */
    public byte[] bmpToLattice(Bitmap bitmap) {
        //图片宽
        int imageWidth = bitmap.getWidth();
        //图片高
        int imageHeight = bitmap.getHeight();
        //图片大小
        int imageSize = (imageWidth * 3 + imageWidth % 4) * imageHeight;
        // Builds the same bottom-up BGR buffer saveBmp writes, and the flip below reverses it
        // again, so the net row order is top to bottom. A null bitmap throws here, since nothing
        // checks it.
        byte bmpData[] = new byte[imageSize];
        int wOffset = 0;
        int widthTotal = (imageWidth * 3 + imageWidth % 4);
        for (int nCol = imageHeight - 1; nCol >= 0; nCol--) {
            wOffset = nCol * widthTotal;
            for (int wRow = 0; wRow < imageWidth; wRow++) {
                int color = bitmap.getPixel(wRow, imageHeight - 1 - nCol);//这里实测返回的是 ARGB 8888 的int值
                //计算BGR
                int r = Color.blue(color);
                int g = Color.green(color);
                int b = Color.red(color);
                bmpData[wOffset + wRow * 3] = (byte) r;
                bmpData[wOffset + wRow * 3 + 1] = (byte) g;
                bmpData[wOffset + wRow * 3 + 2] = (byte) b;

            }
        }
        // pixels is the same array, so the flip works in place on bmpData. lineByteCount equals
        // widthTotal for every width, because w%4 and the padding 4 - 3w%4 agree in each case.
        byte[] pixels = bmpData;
        //24位BMP位图一行需要的字节数(一个像素占三个字节)
        int lineByteCount = imageWidth * (24 >> 3) + (imageWidth * (24 >> 3) % 4 == 0 ? 0 : (4 - imageWidth * (24 >> 3) % 4));
        //位图的数据量
        int dataSize = lineByteCount * imageHeight;

        //对图片数据进行上下翻转
        //以一行的像素数据为基本单位进行翻转
        int lineByteCount0 = dataSize / imageHeight;
        int num = imageHeight / 2;
        byte[] lineTemp = new byte[lineByteCount0];
        for (int i = 0; i < num; i++) {
            System.arraycopy(pixels, i * lineByteCount0, lineTemp, 0, lineByteCount0);
            System.arraycopy(pixels, (imageHeight - 1 - i) * lineByteCount0, pixels, i * lineByteCount0, lineByteCount0);
            System.arraycopy(lineTemp, 0, pixels, (imageHeight - 1 - i) * lineByteCount0, lineByteCount0);
        }
        //将位图数据转换为16位颜色数据
        byte[] latticeBytes = new byte[imageWidth * imageHeight * 2];
        int latticeBytesIndex = 0;
        byte[] pixels_temp = new byte[3];
        byte[] lattice = null;
        Log.e(TAG, "change pixels= " + BitUtil.parseByte2HexStr(pixels));
        // Same padding and row-end rule as imgToLattice; unlike there, nothing is caught, so
        // errors reach the caller.
        int skip = imageWidth * 3 % 4 == 0 ? 0 : (4 - imageWidth * 3 % 4);
        //i为当前行,一行像素处理完后跳过行尾填充字节
        for (int i = 0, j = 0; i < imageHeight; ) {
            System.arraycopy(pixels, j, pixels_temp, 0, 3);
            int rgb888 = BitUtil.byte3ToIntSmall(pixels_temp);
            lattice = BitUtil.int2Byte(myRgb(rgb888));
            System.arraycopy(lattice, 0, latticeBytes, latticeBytesIndex, lattice.length);
            latticeBytesIndex += 2;
            j += 3;
            if ((j - i * skip) == imageWidth * 3 * (i + 1)) {
                j += skip;
                i++;
            }
        }
        Log.e(TAG, "latticeBytes= " + BitUtil.parseByte2HexStr(latticeBytes));
        return latticeBytes;
    }


    /**
     * Saves a video frame as a 24-bit BMP under getExternalFilesDir(PICTURES)/video/dir/name.
     */
    public void saveVideoBmp(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) {
            return;
        }
        // Goes under the PICTURES external folder plus video/dir; mkdirs does nothing when the
        // folder already exists.
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/video/" + dir);
        folder.mkdirs();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int lineBytes = width * 3 + width % 4;
        // try-with-resources closes the stream on both success and error.
        try (FileOutputStream fos = new FileOutputStream(new File(folder, name))) {
            writeWord(fos, 0x4d42);
            writeDword(fos, 54 + (long) lineBytes * height);
            // One zero dword stands for both 16-bit reserved fields, so the file header stays 14
            // bytes.
            writeDword(fos, 0);
            writeDword(fos, 54);
            writeDword(fos, 40);
            writeLong(fos, width);
            writeLong(fos, height);
            writeWord(fos, 1);
            writeWord(fos, 24);
            // Six zero dwords: compression, image size, two resolutions, and the used and
            // important colour counts.
            for (int i = 0; i < 6; i++) {
                writeDword(fos, 0);
            }
            // One reused row buffer; its trailing padding bytes are never written and stay zero.
            byte[] line = new byte[lineBytes];
            // Rows go out from the bitmap's bottom (y = h-1) up, one write per row, so the whole
            // image is never held as one array.
            for (int y = height - 1; y >= 0; y--) {
                for (int x = 0; x < width; x++) {
                    int color = bitmap.getPixel(x, y);
                    line[x * 3] = (byte) Color.blue(color);
                    line[x * 3 + 1] = (byte) Color.green(color);
                    line[x * 3 + 2] = (byte) Color.red(color);
                }
                fos.write(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The RGB565 lattice run-length packed, after an 8-byte head: width (2 bytes), height (2) and
     * the packed length (4), all high byte first. Each run starts with a control byte: below 0x80
     * it is followed by control + 1 pixels as they are; from 0x80 by one pixel that repeats
     * control - 0x80 + 2 times. A picture without runs comes out larger than its lattice (callers
     * then take imgToLatticeCamera).
     */
    public byte[] imgToLatticeCompress(String path) {
        // Runs imgToLattice, which also loads the header that withLatticeHead reads later; a null
        // lattice ends here.
        byte[] lattice = imgToLattice(path);
        if (lattice == null) {
            return null;
        }
        int count = lattice.length / 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < count) {
            int run = 1;
            // Counts equal pixels following i, capped at 129 so the control byte 0x80 + run - 2
            // stays at most 0xFF.
            while (i + run < count && run < 129 && samePixel(lattice, i, i + run)) {
                run++;
            }
            // Pixels A A A B C C: A runs 3, written as 0x81 A; B is a literal of one, 0x00 B; C C
            // runs 2, 0x80 C. That makes 9 bytes instead of 12.
            if (run >= 2) {
                out.write(0x80 + run - 2);
                out.write(lattice, i * 2, 2);
                i += run;
            } else {
                int start = i;
                // Takes pixels until 128 are collected or the next pixel starts a repeat. The
                // first pixel always passes, since run was 1, so the control byte i - start - 1
                // stays within 0..127.
                while (i < count && i - start < 128 && !(i + 1 < count && samePixel(lattice, i, i + 1))) {
                    i++;
                }
                out.write(i - start - 1);
                out.write(lattice, start * 2, (i - start) * 2);
            }
        }
        // An empty lattice gives an empty body and a head with length 0.
        return withLatticeHead(out.toByteArray());
    }

    /**
     * The RGB565 lattice as it is, after the same 8-byte head as imgToLatticeCompress (its length
     * is width * height * 2, which tells the watch nothing is packed).
     */
    public byte[] imgToLatticeCamera(String path) {
        // Reruns imgToLattice, so the head describes the file at path.
        byte[] lattice = imgToLattice(path);
        return lattice == null ? null : withLatticeHead(lattice);
    }

    /**
     * a and b are pixel indices, each pixel taking two bytes.
     */
    private static boolean samePixel(byte[] lattice, int a, int b) {
        return lattice[a * 2] == lattice[b * 2] && lattice[a * 2 + 1] == lattice[b * 2 + 1];
    }

    /** Width and height come from the file imgToLattice has just read. */
    private byte[] withLatticeHead(byte[] data) {
        // Reads whatever file bitmapFile last loaded, so imgToLattice on the same path must come
        // first.
        BitmapHeader header = bitmapFile.getDibHeader();
        byte[] bytes = new byte[8 + data.length];
        // Width and height keep only their low 16 bits, high byte first: width 240 gives 0x00,
        // 0xF0.
        bytes[0] = (byte) (header.width >> 8);
        bytes[1] = (byte) header.width;
        bytes[2] = (byte) (header.height >> 8);
        bytes[3] = (byte) header.height;
        System.arraycopy(BitUtil.to4Bytes(data.length), 0, bytes, 4, 4);
        System.arraycopy(data, 0, bytes, 8, data.length);
        return bytes;
    }

    /**
     * rgb888 -> rgb565
     */
    public int myRgb(int rgb888) {
        // Keeps the top 5, 6 and 5 bits of the low, middle and high bytes: 0xFF8040 gives
        // 0x40>>3=0x08, 0x80>>2=0x20 at bit 5 and 0xFF>>3=0x1F at bit 11, together 0xFC08.
        return ((short) ((0x0000ff & rgb888) >> 3)) |
                ((short) ((0x00ff00 & rgb888) >> 10) << 5) |
                ((short) ((0xff0000 & rgb888) >> 19) << 11);
    }

}
