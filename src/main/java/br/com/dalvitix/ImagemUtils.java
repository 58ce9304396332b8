package br.com.dalvitix;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

/**
 * Static image helpers. The screen size is held in static fields that stay 0 until set.
 */
class ImagemUtils {


    /**
     * @return the screenHeight
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * @return the screenWidth
     */
    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * @param screenHeight the screenHeight to set
     */
    public static void setScreenHeight(int screenHeight) {
        ImagemUtils.screenHeight = screenHeight;
    }

    /**
     * @param screenWidth the screenWidth to set
     */
    public static void setScreenWidth(int screenWidth) {
        ImagemUtils.screenWidth = screenWidth;
    }

    /**
     * Example: 100 dp at density 2.0 gives 200 px.
     */
    private static int dpToPx(int dp)
    {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Scales so the larger side fits dpMaximo dp while keeping the aspect ratio. Example:
     * 800x400 with a bound of 200 px gives xScale 0.25 and yScale 0.5, so the scale is 0.25 and
     * the result is 200x100. A scale above 1 enlarges small images.
     */
    private static Bitmap redimensionarBitmap(String caminho, int dpMaximo)
    {
        Bitmap bitmapImagem = BitmapFactory.decodeFile(caminho);
        int width = bitmapImagem.getWidth();
        int height = bitmapImagem.getHeight();
        int bounding = dpToPx(dpMaximo);
        float xScale = (float) bounding / width;
        float yScale = (float) bounding / height;
        float scale = (xScale <= yScale) ? xScale : yScale;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scale, scale);

        // RECREATE THE NEW BITMAP
        return Bitmap.createBitmap(bitmapImagem, 0, 0, width, height, matrix, true);
    }

    private static int screenWidth = 0;

    private static int screenHeight = 0;

    /**
     * Does nothing if the file is missing. The view's layout params must be
     * LinearLayout.LayoutParams, or the cast throws ClassCastException. The view is then sized to
     * the scaled bitmap.
     */
    public static void ajustaImageView(ImageView imageView, String caminhoArquivo, int dpMaximo)
    {
        //Carrega a imagem dentro do objeto File
        File arquivoImagem = new File(caminhoArquivo);
        //Verifica se a imagem existe
        if (arquivoImagem.exists()) {
            Bitmap bitmapImagem = redimensionarBitmap(arquivoImagem.getAbsolutePath(), dpMaximo);

            imageView.setImageBitmap(bitmapImagem);

            //Muda tamanho do ImageView
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = bitmapImagem.getWidth();
            params.height = bitmapImagem.getHeight();
            imageView.setLayoutParams(params);
        }
    }

    /**
     * The first pass reads only the dimensions into options without allocating pixels. The second
     * pass decodes with the sample size.
     */
    public static Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The sample size is the image's shorter side over the requested size on that side. Example:
     * a 900x300 image with reqHeight 100 gives round(3.0) = 3. A value below 1 is treated as 1 by
     * BitmapFactory.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize;

        final float heightRatio = height/(float)reqHeight;
        final float widthRatio = width/(float)reqWidth;

        if (width > height) {
            inSampleSize = Math.round(heightRatio);
        } else {
            inSampleSize = Math.round(widthRatio);
        }
        return inSampleSize;
    }

}
