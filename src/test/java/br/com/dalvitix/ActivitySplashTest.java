/*
 * Robolectric tests of the start-up screen. With permissions granted, it deletes leftover files,
 * registers the photos found in the photo folder as pieces and opens ActivityPrincipal. Without
 * them, it asks for three permissions and goes on only once all three are granted. Files are
 * written before iniciaApp because the splash does its work during setup. The tests read the same
 * database through the DatabaseUtils made in setUp.
 */
package br.com.dalvitix;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    /**
     * Granting all three before start-up lets the splash run straight through without asking.
     */
    private static final String[] PERMISSOES = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Application app;
    private DatabaseUtils databaseUtils;
    private File pastaFotos;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        databaseUtils = new DatabaseUtils(app);
        // The folder the splash scans, taken from DatabaseUtils so that test files land where the
        // app looks for them.
        pastaFotos = databaseUtils.retornaCaminhoFotos();
    }

    private ActivitySplash iniciaApp() {
        // setup() runs the create, start and resume steps, so everything the splash does at start
        // has happened when this returns.
        return Robolectric.buildActivity(ActivitySplash.class).setup().get();
    }

    @Test
    public void inicializacaoLimpaArquivosCriaPecasEAbreAPrincipal() throws Exception {
        shadowOf(app).grantPermissions(PERMISSOES);
        // A TEMP_ file in the photo folder, any file in the external cache and a cropped file in
        // the files folder are all expected to be deleted.
        File temp = Fotos.criaFoto(pastaFotos, "TEMP_1.jpg", 10, 10);
        File cache = Fotos.criaFoto(app.getExternalCacheDir(), "qualquer.jpg", 10, 10);
        File cropped = Fotos.criaFoto(app.getFilesDir(), "cropped1.jpg", 10, 10);
        // Only this file follows the naming the splash imports; the 2 after Foto_ places it in
        // category 2, as the checks below confirm.
        File foto = Fotos.criaFoto(pastaFotos, "Foto_2_20261216_101010_1.jpg", 10, 10);

        ActivitySplash splash = iniciaApp();

        assertFalse(temp.exists());
        assertFalse(cache.exists());
        assertFalse(cropped.exists());
        ArrayList<PecaBean> pecas = databaseUtils.getListaPecasPorCategoria(2);
        assertEquals(1, pecas.size());
        assertEquals(foto.getAbsolutePath(), pecas.get(0).getCaminho());
        assertEquals(1, databaseUtils.getQuantidadePecas());
        // The splash is expected to have stored the screen size in ImagemUtils' static getters.
        assertTrue(ImagemUtils.getScreenWidth() > 0);
        assertTrue(ImagemUtils.getScreenHeight() > 0);
        Intent proxima = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityPrincipal.class.getName(), proxima.getComponent().getClassName());
        // The splash finishes itself after starting the main screen, so it does not stay on the
        // back stack.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void semPermissoesPedeEAvisaQuandoNegadas() {
        ActivitySplash splash = iniciaApp();
        // No permission was granted in this test, so the splash must have asked for all three.
        ShadowActivity.PermissionsRequest pedido = shadowOf(splash).getLastRequestedPermission();
        assertEquals(3, pedido.requestedPermissions.length);
        // Empties the queue of started intents so the null check below reflects only the answer
        // given next.
        shadowOf(splash).clearNextStartedActivities();

        int negada = PackageManager.PERMISSION_DENIED;
        // One granted and two denied answers are enough to block: the splash needs every answer
        // granted before it moves on.
        splash.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, negada, negada});
        assertEquals("Permissão negada", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        int concedida = PackageManager.PERMISSION_GRANTED;
        // Answering again with all three granted goes on to ActivityPrincipal, so a denial does
        // not end the flow.
        splash.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions,
                new int[]{concedida, concedida, concedida});
        Intent proxima = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityPrincipal.class.getName(), proxima.getComponent().getClassName());
    }

    @Test
    public void reinicioMantemPecasECombinacoes() throws Exception {
        shadowOf(app).grantPermissions(PERMISSOES);
        // One 40 by 20 photo per category, so that a full combination can be stored after the
        // first start.
        Fotos.criaFoto(pastaFotos, "Foto_1_20261216_101010_1.jpg", 40, 20);
        Fotos.criaFoto(pastaFotos, "Foto_2_20261216_101011_1.jpg", 40, 20);
        Fotos.criaFoto(pastaFotos, "Foto_3_20261216_101012_1.jpg", 40, 20);
        iniciaApp();
        int corpo = databaseUtils.getListaPecasPorCategoria(1).get(0).getId();
        int pernas = databaseUtils.getListaPecasPorCategoria(2).get(0).getId();
        int pes = databaseUtils.getListaPecasPorCategoria(3).get(0).getId();
        databaseUtils.insereCombinacao(corpo, pernas, pes);

        // A second start must neither import the same files again nor clear the combination, so
        // the counts and the ids stay the same.
        iniciaApp();

        assertEquals(3, databaseUtils.getQuantidadePecas());
        assertEquals(corpo, databaseUtils.getListaPecasPorCategoria(1).get(0).getId());
        assertEquals(pes, databaseUtils.getListaPecasPorCategoria(3).get(0).getId());
        ActivityVestir vestir = Robolectric.buildActivity(ActivityVestir.class).setup().get();
        // Runs the pending main-looper tasks so the pager has built its page before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = vestir.findViewById(R.id.pagerCombinacao);
        assertEquals(1, pager.getAdapter().getCount());
        View pagina = pager.getChildAt(0);
        for (int id : new int[]{R.id.imageView1, R.id.imageView2, R.id.imageView3}) {
            // A drawable in each of the three image views shows that the stored paths still point
            // at existing photos.
            assertNotNull(((ImageView) pagina.findViewById(id)).getDrawable());
        }
    }

}
