package com.lanlador.twear.bmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.lanlador.sdk.common.BitUtil;
import com.lanlador.twear.common.AppGlobal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BmpManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private String TAG = BmpManager.class.getSimpleName();
    private BitmapFile bitmapFile;//BMP图片对象
    private Context context;

    public BmpManager(Context context) {
        this.context = context;
        bitmapFile = new BitmapFile(context);
    }

    public File saveFileName(String bmpName, String BmpDirity) {

        File dir = context.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        File file = null;
        try {
            file = new File(dir + "/" + BmpDirity + "/" + bmpName);
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    //保存bitmap为bmp图
    public void saveBmp(Bitmap bitmap, String BmpDirity, String bmpName) {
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

    protected void writeWord(FileOutputStream stream, int value) throws IOException {
        byte[] b = new byte[2];
        b[0] = (byte) (value & 0xff);
        b[1] = (byte) (value >> 8 & 0xff);
        stream.write(b);
    }

    protected void writeDword(FileOutputStream stream, long value)
            throws IOException {
        byte[] b = new byte[4];
        b[0] = (byte) (value & 0xff);
        b[1] = (byte) (value >> 8 & 0xff);
        b[2] = (byte) (value >> 16 & 0xff);
        b[3] = (byte) (value >> 24 & 0xff);
        stream.write(b);
    }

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
                Log.e(TAG, "位图的数据量与文件头所标识的数据量的长度不一致!");
            }
            //判断是否是24位BMP位图,如果不是,不予支持
            if (dibHeader.bitPerPixel != 24) {
                Log.e(TAG, "不是24位位深的BMP位图,不被支持");
            }

            //对图片数据进行上下翻转
            //以一行的像素数据为基本单位进行翻转
            int lineByteCount0 = dataSize / dibHeader.height;
            int num = dibHeader.height / 2;
            byte[] lineTemp = new byte[lineByteCount0];
            for (int i = 0; i < num; i++) {
                System.arraycopy(pixels, i * lineByteCount0, lineTemp, 0, lineByteCount0);
                System.arraycopy(pixels, (dibHeader.height - 1 - i) * lineByteCount0, pixels, i * lineByteCount0, lineByteCount0);
                System.arraycopy(lineTemp, 0, pixels, (dibHeader.height - 1 - i) * lineByteCount0, lineByteCount0);
            }
            //将位图数据转换为16位颜色数据
            byte[] latticeBytes = new byte[dibHeader.width * dibHeader.height * 2];
            int latticeBytesIndex = 0;
            byte[] pixels_temp = new byte[3];
            byte[] lattice = null;
            Log.e(TAG, "change pixels= " + BitUtil.parseByte2HexStr(pixels));
            int skip = dibHeader.width * 3 % 4 == 0 ? 0 : (4 - dibHeader.width * 3 % 4);
            Log.e(TAG, "height=" + dibHeader.height +
                    "width=" + dibHeader.width +
                    "filesize=" + dibHeader.fileSize +
                    "pixels.length=" + pixels.length +
                    "skip=" + skip);
            //i为当前行,一行像素处理完后跳过行尾填充字节
            for (int i = 0, j = 0; i < dibHeader.height; ) {
                System.arraycopy(pixels, j, pixels_temp, 0, 3);
                int rgb888 = BitUtil.byte3ToIntSmall(pixels_temp);
                lattice = BitUtil.int2Byte(myRgb(rgb888));
                System.arraycopy(lattice, 0, latticeBytes, latticeBytesIndex, lattice.length);
                latticeBytesIndex += 2;
                j += 3;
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
     * rgb888 -> rgb565
     */
    public int myRgb(int rgb888) {
        return ((short) ((0x0000ff & rgb888) >> 3)) |
                ((short) ((0x00ff00 & rgb888) >> 10) << 5) |
                ((short) ((0xff0000 & rgb888) >> 19) << 11);
    }

}
