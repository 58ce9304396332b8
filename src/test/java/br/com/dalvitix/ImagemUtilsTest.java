/*
 * Checks ImagemUtils on real JPEGs. ajustaImageView should scale a photo so its larger side equals
 * the given size and copy that size into the view's layout params. decodeSampledBitmapFromUri
 * should shrink a large photo only until one side reaches the requested size.
 */
package br.com.dalvitix;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ImagemUtilsTest {

    private ImageView imageViewEmLinearLayout(Application app) {
        ImageView imageView = new ImageView(app);
        // ajustaImageView writes the size into the view's existing params, so the view is given 1
        // by 1 params first. That 1 also shows that a failed load leaves the params untouched.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
        return imageView;
    }

    @Test
    public void ajustaImageViewCabeNoQuadradoMantendoAProporcao() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File paisagem = Fotos.criaFoto(app.getFilesDir(), "paisagem.jpg", 800, 400);
        File retrato = Fotos.criaFoto(app.getFilesDir(), "retrato.jpg", 50, 100);

        ImageView imageView = imageViewEmLinearLayout(app);
        // 800 by 400 into 200: the larger side becomes 200 and the other becomes 400*200/800 =
        // 100, in both the bitmap and the layout params.
        ImagemUtils.ajustaImageView(imageView, paisagem.getAbsolutePath(), 200);
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
        assertEquals(200, imageView.getLayoutParams().width);
        assertEquals(100, imageView.getLayoutParams().height);

        // A small photo is enlarged until its larger side fits.
        ImagemUtils.ajustaImageView(imageView, retrato.getAbsolutePath(), 200);
        assertEquals(100, imageView.getLayoutParams().width);
        assertEquals(200, imageView.getLayoutParams().height);

        ImageView semFoto = imageViewEmLinearLayout(app);
        // A missing file sets no drawable, keeps the width of 1 and does not throw.
        ImagemUtils.ajustaImageView(semFoto, new File(app.getFilesDir(), "nao_existe.jpg").getPath(), 200);
        assertNull(semFoto.getDrawable());
        assertEquals(1, semFoto.getLayoutParams().width);
    }

    @Test
    public void decodeSampledBitmapFromUriReduzAoTamanhoPedido() throws Exception {
        File paisagem = Fotos.criaFoto(RuntimeEnvironment.getApplication().getFilesDir(), "paisagem.jpg", 900, 300);
        Bitmap bitmap = ImagemUtils.decodeSampledBitmapFromUri(paisagem.getAbsolutePath(), 300, 100);
        assertEquals(300, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
        bitmap = ImagemUtils.decodeSampledBitmapFromUri(paisagem.getAbsolutePath(), 100, 100);
        // 900 by 300 asked for 100 by 100 comes back 300 wide, because at that size its height
        // already reaches 100.
        assertEquals(300, bitmap.getWidth());
    }

}
