/*
 * Resamples an Android Bitmap into a new image whose four corners are given as source pixel
 * positions. createCoordinates yields extent corners in the order that gridInterpolate converts to
 * source columns and rows and reorders for createImage. createImage places each output pixel by
 * bilinear blending of those corners. It colours the pixel through sampleColor, which picks
 * nearest-pixel, sampleBilinear or sampleBicubic by mode and falls back to the nearest pixel near
 * the border. hasData and isCoordinates are separate tests on minX, minY, maxX, maxY extents.
 */
package com.zalnero.core.dataset;

import android.graphics.Bitmap;

public class ImageTileCommonFunction {
    /**
     * 直接采样方式
     */
    public static final int THE_NEAREST_PIXEL_METHOD = 0;
    /**
     * 双线性插值
     */
    public static final int BILINEAR_INTERPOLATION = 1;
    /**
     * 双立方插值
     */
    public static final int BICUBIC_INTERPOLATION = 2;

    /**
     * req_index[4] 请求范围 tileExtent[4] 数据范围
     */
    public static boolean hasData(double req_index[], double tileExtent[]) {
        // Both arrays hold minX, minY, maxX, maxY, and each test rejects a tile lying wholly to
        // one side. Touching edges count as no data: request [0,0,10,10] against tile [10,0,20,10]
        // fails here because 10 <= 10.
        if (req_index[2] <= tileExtent[0])// maxX<minX
        {
            return false;
        }
        if (req_index[3] <= tileExtent[1])// maxY<minY
        {
            return false;
        }
        if (req_index[0] >= tileExtent[2])// minX>maxX
        {
            return false;
        }
        if (req_index[1] >= tileExtent[3]) {// minY>maxY
            return false;
        }
        return true;
    }

    //判断是否为地理坐标系
    public static boolean isCoordinates(double minX, double minY, double maxX, double maxY) {

        // All bounds are inclusive: (-180,-90,180,90) gives true and (0,0,181,10) gives false on
        // maxX. minY is compared with -270.
        if (minX >= -180 && minY >= -270 && maxX <= 180 && maxY <= 90) {
            return true;
        }

        return false;
    }

    public static double[][] gridInterpolate(double[][] coordinates, double[] img_topleft_dous, double dfInResolveW, double dfInResolveH) {
        double[][] pdfPos = new double[4][2];// 用来存储原始坐标经重投影后对应输入图像的行列号,经插值求得其他坐标(加密)
        double[][] temp_pdfPos = new double[4][2];
        /*创建失败*/
        if (pdfPos == null) {
            return null;
        }

        // 先求得原始坐标经重投影后对应输入图像的行列号坐标
        double dfTempX, dfTempY;
        // coordinates may hold at most four x,y rows, the size of temp_pdfPos; with fewer, the
        // remaining corners stay at column 0, row 0.
        for (int ii = 0; ii < coordinates.length; ii++) {
            dfTempX = coordinates[ii][0];
            dfTempY = coordinates[ii][1];
            temp_pdfPos[ii] = toPixelCoordinates(dfTempX, dfTempY, img_topleft_dous[0], img_topleft_dous[1], dfInResolveW, dfInResolveH);
        }
        // Turns the createCoordinates order (top-left, bottom-left, bottom-right, top-right) into
        // top-left, top-right, bottom-left, bottom-right. This matches the weights in
        // calcSourcePosition: index 0 takes (1-dx)(1-dy), 1 takes dx(1-dy), 2 takes (1-dx)dy and 3
        // takes dx*dy.
        pdfPos[0] = temp_pdfPos[0];
        pdfPos[1] = temp_pdfPos[3];
        pdfPos[2] = temp_pdfPos[1];
        pdfPos[3] = temp_pdfPos[2];
        return pdfPos;
    }

    /**
     * 将投影地图坐标系（投影坐标系）转换为图像像素坐标
     */
    private static double[] toPixelCoordinates(double dfPointX, double dfPointY, double dfLeftTopX, double dfLeftTopY, double dfResolveW, double dfResolveH) {
        double[] doubs = new double[2];
        // Rows grow as y falls below the top edge. With top-left (100,500) and 10 units per pixel,
        // point (150,470) gives column 5, row 3.
        doubs[0] = (dfPointX - dfLeftTopX) / dfResolveW;
        doubs[1] = (dfLeftTopY - dfPointY) / dfResolveH;
        return doubs;
    }

    /**
     * @param src_img 源图像
     * @param nWidth  输出图像宽
     * @param nHeight 输出图像高
     * @param format  输出图像的格式
     * @param pdfPos  数据范围
     * @return 输出图像，其中数据范围为地理坐标系
     */
    public static Bitmap createImage(Bitmap src_img, int nWidth, int nHeight, Bitmap.Config format, int samplemode, double[][] pdfPos) throws Exception {
        // A missing source gives null. Each output pixel is placed in the source by blending the
        // corners in pdfPos, then sampled with samplemode and 0 (transparent black) as the invalid
        // colour.
        if (src_img == null) {
            return null;
        }
        Bitmap bImage = null;

        bImage = Bitmap.createBitmap(nWidth, nHeight, format);

        for (int i = 0; i < nHeight; i++) {
            for (int j = 0; j < nWidth; j++) {
                try {
                    // A width or height of 1 makes calcSourcePosition return null, so reading
                    // dous[0] throws and the first pixel ends in the sampling error below.
                    double[] dous = calcSourcePosition(nWidth, nHeight, pdfPos, j, i);// 获取坐标点所在图像的像素的xy,采样前行列号
                    // Out-of-range positions get -1 from sampleColor, which is stored as opaque
                    // white (0xFFFFFFFF).
                    int rgb = sampleColor(src_img, dous[0], dous[1], samplemode, 0);
                    bImage.setPixel(j, i, rgb);
                } catch (Exception ex) {//采样过程中出现了错误
                    // The cause is not attached, so callers see only the message and get no
                    // bitmap.
                    throw new Exception("sampling error");
                }
            }
        }
        return bImage;
    }

    /**
     * 利用双线性插值计算对应的采样行列点
     */
    private static double[] calcSourcePosition(double nW, double nH, double[][] pdfPos, int nPosX, int nPosY) {
        // dx and dy run from 0 at the first output column or row to 1 at the last, so corner
        // pixels land exactly on the pdfPos points.
        if (nW == 1 || nH == 1) {
            return null;
        }
        double[] dous = new double[2];
        double dx = nPosX * 1.0 / (nW - 1);
        double dy = nPosY * 1.0 / (nH - 1);
        // With corners (0,0), (100,0), (0,100), (100,100) in pdfPos order and an 11 by 11 output,
        // pixel (5,5) has dx=dy=0.5 and maps to source (50,50).
        dous[0] = (1 - dx) * (1 - dy) * pdfPos[0][0] + dx * (1 - dy) * pdfPos[1][0] + (1 - dx) * dy * pdfPos[2][0] + dx * dy * pdfPos[3][0];
        dous[1] = (1 - dx) * (1 - dy) * pdfPos[0][1] + dx * (1 - dy) * pdfPos[1][1] + (1 - dx) * dy * pdfPos[2][1] + dx * dy * pdfPos[3][1];
        return dous;
    }

    /**
     * @param buf_img   待采样的图像
     * @param x         像素列点
     * @param y         像素行点
     * @param nInvalid  无效值
     * @param resamMode 重采样方法
     * @brief 根据采样方法对数据源进行重采样，得到对应像素点的圆形数据
     */
    private static int sampleColor(Bitmap buf_img, double x, double y, int resamMode, int nInvalid) {
        // Returns -1 for a null bitmap, for a point that rounds outside the image, or for a
        // resamMode matching none of the three constants.
        if (buf_img == null) {
            return -1;
        }

        int sample_rgb = -1;
        double temp_rgb = -1; //用于存储重采样的值
        double wx[] = new double[4];
        double wy[] = new double[4];
        double Ir[] = new double[16];
        double Ig[] = new double[16];
        double Ib[] = new double[16];
        double red_d, green_d, blue_d, alpha_d;
        int i, j, m, n, w, h;
        w = buf_img.getWidth();
        h = buf_img.getHeight();

        // Adding 0.5 and then casting rounds to the nearest pixel. Because the cast truncates
        // toward zero, values from just above -1.5 up to 0.5 all become 0.
        i = (int) (y + 0.5);
        j = (int) (x + 0.5);

        // A point in the half pixel past the edge is pulled back: with w=256, x=256.3 reads column
        // 255, while x=256.6 rounds to 257 and returns -1 below.
        if (i == h)//数据像素+0.5点落到了图片之外，进行修正
            i = h - 1;
        if (j == w)
            j = w - 1;

        if (j < 0 || j > w || i < 0 || i > h) {

            return (int) temp_rgb;
        }

        /************************最近邻采样***********************/
        if (resamMode == THE_NEAREST_PIXEL_METHOD) {
            sample_rgb = buf_img.getPixel(j, i);
        }

        red_d = 0.0;
        green_d = 0.0;
        blue_d = 0.0;
        alpha_d = 0.0;
        /************************双线性插值***********************/
        if (resamMode == BILINEAR_INTERPOLATION) {
            int rgb = buf_img.getPixel(j, i);
            // sampleBilinear reads column j+1 and row i+1 of the truncated point, so it runs only
            // below w-1 and h-1; elsewhere the rounded pixel is used.
            if (x >= 0 && x < w - 1 && y >= 0 && y < h - 1)//
            {
                sample_rgb = sampleBilinear(buf_img, x, y, nInvalid);
            } else {
                sample_rgb = buf_img.getPixel(j, i);
            }

        }

        /**************双立方插值*****************************/
        if (resamMode == BICUBIC_INTERPOLATION) {
            // The sampleBicubic window spans truncated column and row -1 to +2, which needs 1 <= x
            // < w-2 and 1 <= y < h-2; elsewhere the rounded pixel is used.
            if (x >= 1. && x < w - 2 && y >= 1. && y < h - 2) {
                sample_rgb = sampleBicubic(buf_img, x, y, nInvalid);
            } else {
                temp_rgb = buf_img.getPixel(j, i);
                sample_rgb = (int) temp_rgb;
            }
        }
        return sample_rgb;
    }

    /**
     * Blends the four pixels around (x, y) per channel, weighted by the fractions dx and dy, and
     * returns 0 if any of them equals nInvalid. With dx=0.25 and dy=0, red 100 at column j and 200
     * at j+1 gives 0.75*100+0.25*200=125.
     */
    private static int sampleBilinear(Bitmap buf_img, double x, double y, int nInvalid) {
        int return_rgb = 0;
        double red_d = 0.0;
        double green_d = 0.0;
        double blue_d = 0.0;
        double alpha_d = 0.0;
        int i = (int) y;
        int j = (int) x;
        double dx = x - j;
        double dy = y - i;
        int rgb_j_i = buf_img.getPixel(j, i);
        int rgb_j1_i = buf_img.getPixel(j + 1, i);
        int rgb_j_i1 = buf_img.getPixel(j, i + 1);
        int rgb_j1_i1 = buf_img.getPixel(j + 1, i + 1);
        if (rgb_j_i != nInvalid && rgb_j1_i != nInvalid && rgb_j_i1 != nInvalid && rgb_j1_i1 != nInvalid) {
            alpha_d = (1 - dx) * (1 - dy) * ((rgb_j_i >> 24) & 0xff) + dx * (1 - dy) * ((rgb_j1_i >> 24) & 0xff) + (1 - dx) * dy * ((rgb_j_i1 >> 24) & 0xff) + dx * dy * ((rgb_j1_i1 >> 24) & 0xff);

            red_d = (1 - dx) * (1 - dy) * ((rgb_j_i >> 16) & 0xff) + dx * (1 - dy) * ((rgb_j1_i >> 16) & 0xff) + (1 - dx) * dy * ((rgb_j_i1 >> 16) & 0xff) + dx * dy * ((rgb_j1_i1 >> 16) & 0xff);
            green_d = (1 - dx) * (1 - dy) * ((rgb_j_i >> 8) & 0xff) + dx * (1 - dy) * ((rgb_j1_i >> 8) & 0xff) + (1 - dx) * dy * ((rgb_j_i1 >> 8) & 0xff) + dx * dy * ((rgb_j1_i1 >> 8) & 0xff);
            blue_d = (1 - dx) * (1 - dy) * (rgb_j_i & 0xff) + dx * (1 - dy) * (rgb_j1_i & 0xff) + (1 - dx) * dy * (rgb_j_i1 & 0xff) + dx * dy * (rgb_j1_i1 & 0xff);

            // The weights sum to 1, so each channel stays in 0..255 and only needs rounding.
            int red = (int) (red_d + 0.5);
            int green = (int) (green_d + 0.5);
            int blue = (int) (blue_d + 0.5);
            int alpha = (int) (alpha_d + 0.5);
            // Packs the channels as ARGB. An alpha of 128 or more gives a negative int, and
            // because the fields do not overlap, + gives the same bits as |.
            return_rgb = (alpha << 24) + (red << 16) + (green << 8) + blue;
        }
        return return_rgb;
    }

    /**
     * Cubic convolution with kernel parameter a = -1 over the 4x4 pixels from column j-1 to j+2
     * and row i-1 to i+2, applied separably. nInvalid is not consulted here.
     */
    private static int sampleBicubic(Bitmap buf_img, double x, double y, int nInvalid) {
        double wx[] = new double[4];
        double wy[] = new double[4];
        double Ir[] = new double[16];
        double Ig[] = new double[16];
        double Ib[] = new double[16];
        double Ia[] = new double[16];
        int i, j, m, n, w, h;

        w = buf_img.getWidth();
        h = buf_img.getHeight();

        int return_rgb = 0;
        double red_d = 0.0;
        double green_d = 0.0;
        double blue_d = 0.0;
        double alpha_d = 0.0;
        i = (int) y;
        j = (int) x;
        double dx = x - j;
        double dy = y - i;
        buf_img.getPixel(j, i);
        buf_img.getPixel(j + 1, i);
        buf_img.getPixel(j, i + 1);
        buf_img.getPixel(j + 1, i + 1);

        // Repeats the caller's range test so the window stays inside the bitmap; on failure the
        // truncated, not rounded, pixel is returned.
        if (x < 1. || x >= w - 2 || y < 1 || y >= h - 2) {

            return_rgb = buf_img.getPixel(j, i);
            return return_rgb;
        }
        i = (int) y;
        j = (int) x;
        dx = x - j;
        dy = y - i;

        for (n = 0; n < 4; n++) {
            for (m = 0; m < 4; m++) {
                // Index n*4+m holds row i+n-1 and column j+m-1, so index 5 is pixel (j, i).
                int img_rgb = buf_img.getPixel(j + m - 1, i + n - 1);
                Ir[(n * 4) + m] = ((img_rgb) >> 16) & 0xff;
                Ig[(n * 4) + m] = ((img_rgb) >> 8) & 0xff;
                Ib[(n * 4) + m] = img_rgb & 0xff;
                Ia[(n * 4) + m] = ((img_rgb) >> 24) & 0xff;
            }
        }

        // The weights sum to 1 for any dx. At dx=0 they are 0, 1, 0, 0, reproducing pixel j; at
        // dx=0.5 they are -0.125, 0.625, 0.625, -0.125.
        wx[0] = (-dx + 2 * dx * dx - dx * dx * dx);
        wx[1] = (1 - 2 * dx * dx + dx * dx * dx);
        wx[2] = (dx + dx * dx - dx * dx * dx);
        wx[3] = (-dx * dx + dx * dx * dx);

        wy[0] = (-dy + 2 * dy * dy - dy * dy * dy);
        wy[1] = (1 - 2 * dy * dy + dy * dy * dy);
        wy[2] = (dy + dy * dy - dy * dy * dy);
        wy[3] = (-dy * dy + dy * dy * dy);

        for (n = 0; n < 4; n++) {
            for (m = 0; m < 4; m++) {
                red_d += (wy[n] * Ir[(n * 4) + m] * wx[m]);
                green_d += (wy[n] * Ig[(n * 4) + m] * wx[m]);
                blue_d += (wy[n] * Ib[(n * 4) + m] * wx[m]);
                alpha_d += (wy[n] * Ia[(n * 4) + m] * wx[m]);
            }
        }

        // Same round-to-nearest as the bilinear case; outer weights are negative, so a result is
        // not bounded by the neighbouring pixels and each channel is clamped to 0..255.
        int red = Math.max(0, Math.min(255, (int) (red_d + 0.5)));
        int green = Math.max(0, Math.min(255, (int) (green_d + 0.5)));
        int blue = Math.max(0, Math.min(255, (int) (blue_d + 0.5)));
        int alpha = Math.max(0, Math.min(255, (int) (alpha_d + 0.5)));
        return_rgb = (alpha << 24) + (red << 16) + (green << 8) + blue;
        return return_rgb;
    }

    /**
     * 根据范围生成四个角点坐标，顺序为左上、左下、右下、右上
     */
    public static double[][] createCoordinates(double minx, double miny, double maxx, double maxy) {
        // Extent (0,0,10,5) gives (0,5), (0,0), (10,0), (10,5). gridInterpolate depends on this
        // order when it reorders corners for createImage.
        double[][] coordinates = new double[4][];
        coordinates[0] = new double[]{minx, maxy};
        coordinates[1] = new double[]{minx, miny};
        coordinates[2] = new double[]{maxx, miny};
        coordinates[3] = new double[]{maxx, maxy};
        return coordinates;
    }

}
